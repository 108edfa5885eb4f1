/*
 * Tests the start-up checks for updates and the feed, and Pengaturan's manual update check. Each
 * test starts StubServer on a fresh temporary folder. The files written under it,
 * app/app-version.json and feed/pengumuman.json, are what UpdateChecker and AnnouncementChecker
 * fetch. The checks finish off the main thread, so results are awaited with idleUntil rather than
 * read at once.
 */
package id.my.yasnufa.app

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.button.MaterialButton
import id.my.yasnufa.app.stubs.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The start-time update and feed checks, and Pengaturan's manual check, against stubs/StubServer. */
@RunWith(AndroidJUnit4::class)
class ServerChecksTest {

    /**
     * The folder is new for each test, so nothing served carries over.
     */
    @get:Rule
    val served = TemporaryFolder()

    @Before
    fun startServer() = StubServer.start(served.root)

    /**
     * mkdirs creates the app/ or feed/ folder first.
     */
    private fun serve(path: String, body: String) =
        File(served.root, path).apply { parentFile!!.mkdirs() }.writeText(body)

    /**
     * Version code 3 counts as not newer, while 4 and 5 count as newer.
     */
    private fun serveVersion(code: Int) = serve("app/app-version.json",
        """{"version_code": $code, "version_name": "2.$code", "apk_url": "https://updates.example/app.apk", "notes": "Baru"}""")

    private fun announcement(id: String) = """{"id": "$id", "title": "Judul $id", "message": "Isi", "timestamp": ${System.currentTimeMillis()}}"""

    /**
     * Each list also holds an entry without an id, which must be skipped. That is why only "Rapat"
     * and the given ids show up.
     */
    private fun serveFeed(vararg announcementIds: String) = serve("feed/pengumuman.json",
        """{"announcements": [${announcementIds.joinToString { announcement(it) }}, {"title": "tanpa id"}],
           "events": [{"id": "e1", "title": "Rapat", "timestamp": ${System.currentTimeMillis() + 86_400_000L}}, {"title": "tanpa id"}]}""")

    @Test
    fun newerVersionGivesNotificationBadgeAndDownloadDialog() {
        serveVersion(4)
        val main = startMain()
        idleUntil { ShadowDialog.getLatestDialog() != null }
        assertEquals("Update Tersedia", latestDialog().title())
        val update = AppPrefs.getNotifications(context).single()
        // The notification title carries version_name, so code 4 gives "2.4".
        assertEquals("Update Tersedia (2.4)" to NotificationType.UPDATE, update.title to update.type)
        assertTrue(main.badgeShown(MainActivity.TAB_NOTIFIKASI))

        latestDialog().answer(null)
        val download = shadowOf(main).nextStartedActivity
        // Confirming opens apk_url with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW to "https://updates.example/app.apk", download.action to download.data.toString())
    }

    @Test
    fun feedFillsCachesWidgetsAndNotificationsOncePerId() {
        serveFeed("p1")
        serveVersion(3) // not newer: nothing to show
        val main = startMain()
        idleUntil { AppPrefs.getAnnouncementsCache(context).isNotEmpty() }
        assertEquals(listOf("Rapat"), AppPrefs.getAgendaCache(context).map { it.title })
        assertEquals(listOf("Judul p1"), AppPrefs.getNotifications(context).map { it.title })
        assertEquals(1, main.findViewById<LinearLayout>(R.id.announcementContainer).childCount)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.sectionAgenda).visibility)
        assertTrue(main.badgeShown(MainActivity.TAB_NOTIFIKASI))

        // The second feed adds p2. After a second start, p1 must still be stored only once.
        serveFeed("p1", "p2")
        startMain()
        idleUntil { AppPrefs.getAnnouncementsCache(context).size == 2 }
        assertEquals(listOf("p1", "p2"), AppPrefs.getNotifications(context).map { it.id }.sorted())
        // Version 3 is not newer, so no dialog appears on either start.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun missingOrBrokenFilesGiveNothing() {
        // With nothing served, the request gets a 404 and both fetches give null.
        assertNull(AnnouncementChecker.fetchFeed()) // 404
        assertNull(UpdateChecker.fetchLatestVersion())
        serve("feed/pengumuman.json", "{ bukan json")
        // Broken JSON, or a version file without version_code, also gives null.
        serve("app/app-version.json", """{"version_name": "2.9"}""")
        assertNull(AnnouncementChecker.fetchFeed())
        assertNull(UpdateChecker.fetchLatestVersion())
    }

    @Test
    fun manualCheckReportsANewVersionOrTheLatest() {
        val main = startMain(Intent().putExtra("open_tab", MainActivity.TAB_PENGATURAN))
        val button = main.findViewById<MaterialButton>(R.id.btnCheckUpdate)
        serveVersion(3)
        button.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Aplikasi sudah versi terbaru", ShadowToast.getTextOfLatestToast())
        // After the check, the button has its label back and is enabled again.
        assertEquals("Cek Update" to true, button.text.toString() to button.isEnabled)

        serveVersion(5)
        button.performClick()
        idleUntil { ShadowToast.shownToastCount() == 2 }
        assertEquals("Versi baru 2.5 tersedia", ShadowToast.getTextOfLatestToast())
        // The manual check stores its notification as LAINNYA, unlike the UPDATE type from the
        // start-up check.
        assertTrue(AppPrefs.getNotifications(context).any { it.title == "Update Tersedia (2.5)" && it.type == NotificationType.LAINNYA })
        assertTrue(main.badgeShown(MainActivity.TAB_NOTIFIKASI))
        // The button no longer shows its checking label.
        assertFalse(button.text.toString() == "Memeriksa...")
    }
}
