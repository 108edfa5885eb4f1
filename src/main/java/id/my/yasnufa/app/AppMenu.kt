/*
 * Describes one menu entry opening a URL; kioskMode is false unless set explicitly.
 */
package id.my.yasnufa.app

data class AppMenu(
    val id: String,
    val title: String,
    val url: String,
    val iconRes: Int,
    val iconBg: Int,
    val kioskMode: Boolean = false
)
