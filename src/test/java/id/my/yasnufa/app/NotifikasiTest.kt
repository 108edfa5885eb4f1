/*
 * Tests the Notifikasi tab and the AppPrefs notification store behind it. They check that rows are
 * newest first with a relative time and the icon for their type. They check that opening the tab
 * clears both the badge and the unread state, and that an empty store shows the empty text. They
 * also check the store's cap, expiry and duplicate-id rule, and NotificationType.fromRaw.
 */
package id.my.yasnufa.app

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class NotifikasiTest {

    private val hour = 3_600_000L

    @Test
    fun tabListsNewestFirstAndMarksAllRead() {
        val now = System.currentTimeMillis()
        AppPrefs.upsertNotification(context, "a", "Lama", "pesan lama", now - 2 * hour, NotificationType.PENGUMUMAN)
        // "b" is inserted second but is newer, so it must be the first row.
        AppPrefs.upsertNotification(context, "b", "Baru", "pesan baru", now - 5 * 60_000L, NotificationType.UPDATE)
        val main = startMain()
        assertTrue(main.badgeShown(MainActivity.TAB_NOTIFIKASI))

        main.tapNav(MainActivity.TAB_NOTIFIKASI)
        val rows = main.findViewById<LinearLayout>(R.id.notifContainer)
        assertEquals(listOf("Baru", "pesan baru", "5 menit lalu"), visibleTexts(rows.getChildAt(0)))
        assertEquals(listOf("Lama", "pesan lama", "2 jam lalu"), visibleTexts(rows.getChildAt(1)))
        val icons = (0..1).map { shadowOf(rows.getChildAt(it).findViewById<ImageView>(R.id.iconImageNotif).drawable).createdFromResId }
        // UPDATE maps to ic_notif_event and PENGUMUMAN to ic_notif_announcement, following the
        // fragment's when.
        assertEquals(listOf(R.drawable.ic_notif_event, R.drawable.ic_notif_announcement), icons)
        assertEquals(View.GONE, main.findViewById<TextView>(R.id.tvNotifEmpty).visibility)
        // Opening the tab alone clears both the badge and the stored unread state.
        assertFalse(main.badgeShown(MainActivity.TAB_NOTIFIKASI))
        assertFalse(AppPrefs.hasUnreadNotifications(context))
    }

    @Test
    fun noNotificationsShowsTheEmptyText() {
        val main = startMain()
        main.tapNav(MainActivity.TAB_NOTIFIKASI)
        assertEquals(listOf("Notifikasi", "Belum ada notifikasi"), visibleTexts(main.currentFragment()!!.requireView()))
    }

    @Test
    fun storeKeepsFiftyNewestUnexpiredAndIgnoresAKnownId() {
        val now = System.currentTimeMillis()
        (1..51).forEach { AppPrefs.upsertNotification(context, "n$it", "T$it", "", now - it * 1000L, NotificationType.LAINNYA) }
        // n1 is already stored, so this upsert is ignored and the title stays T1.
        AppPrefs.upsertNotification(context, "n1", "Ganti", "", now, NotificationType.UPDATE)
        // A four-day-old item is not kept.
        AppPrefs.upsertNotification(context, "old", "Lama", "", now - 4 * 24 * hour, NotificationType.LAINNYA)
        val stored = AppPrefs.getNotifications(context)
        // Only the fifty newest remain, T1 to T50, so n51 is dropped.
        assertEquals((1..50).map { "T$it" }, stored.map { it.title })
    }

    @Test
    fun typeFromRawFallsBackToLainnya() {
        assertEquals(NotificationType.UPDATE, NotificationType.fromRaw("UPDATE"))
        assertEquals(NotificationType.LAINNYA, NotificationType.fromRaw("BERITA"))
        assertEquals(NotificationType.LAINNYA, NotificationType.fromRaw(null))
    }
}
