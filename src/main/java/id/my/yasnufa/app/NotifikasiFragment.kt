/*
 * Builds the Notifikasi tab from the notifications AppPrefs keeps. On every resume it clears the
 * list container and inflates one row per stored item, showing the title, the message, the
 * relative time and an icon for the type. It then marks every item read and asks MainActivity to
 * redraw the tab badge. The badge refresh has to come after the read write, or it would still see
 * unread items.
 */
package id.my.yasnufa.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import id.my.yasnufa.app.databinding.ItemNotificationBinding

/**
 * Daftar notifikasi tersimpan, terbaru di atas. Membuka tab ini menandai semuanya sudah dibaca.
 */
class NotifikasiFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_notifikasi, container, false)

    override fun onResume() {
        super.onResume()
        // The view is null once it has been destroyed, and there is nothing to draw into then.
        val view = view ?: return
        val ctx = requireContext()
        val container = view.findViewById<LinearLayout>(R.id.notifContainer)
        // AppPrefs already keeps the list newest first.
        val items = AppPrefs.getNotifications(ctx)

        view.findViewById<TextView>(R.id.tvNotifEmpty).visibility =
            if (items.isEmpty()) View.VISIBLE else View.GONE
        // onResume runs each time the tab comes back, so without this the rows would pile up
        // twice.
        container.removeAllViews()
        items.forEach { item ->
            val row = ItemNotificationBinding.inflate(layoutInflater, container, true)
            row.tvNotifTitle.text = item.title
            row.tvNotifMessage.text = item.message
            row.tvNotifTime.text = BerandaFragment.relativeTime(item.timestamp)
            row.iconImageNotif.setImageResource(
                when (item.type) {
                    NotificationType.PENGUMUMAN -> R.drawable.ic_notif_announcement
                    NotificationType.UPDATE -> R.drawable.ic_notif_event
                    NotificationType.LAINNYA -> R.drawable.ic_nav_notification
                }
            )
        }

        // Seen once shown: the dot on the Notifikasi tab goes out.
        AppPrefs.markAllNotificationsRead(ctx)
        (activity as? MainActivity)?.refreshNotifBadge()
    }
}
