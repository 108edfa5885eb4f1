package id.my.yasnufa.app

/**
 * One in-app notification as AppPrefs stores it; read flips to true when the Notifikasi tab is
 * shown.
 */
data class NotificationItem(
    val id: String,
    val title: String,
    val message: String,
    val timestamp: Long,
    val read: Boolean,
    val type: NotificationType
)
