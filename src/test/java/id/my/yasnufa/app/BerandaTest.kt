/*
 * Tests the Beranda tab: its menu grid, its edit mode, and the announcement and agenda widgets.
 * Private extensions find the grid RecyclerView, its bound holders and the label at each position,
 * then tap a tile by its label. Tests also drive MenuAdapter's TouchCallback directly to check
 * reordering. They also check how AppPrefs merges a saved menu layout with the known ids, and that
 * the widgets read AppPrefs caches.
 */
package id.my.yasnufa.app

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(AndroidJUnit4::class)
class BerandaTest {

    /**
     * These are the twelve menu ids in default order, so position 5 is cbt and position 1 is
     * modul_ajar.
     */
    private val allIds = listOf("absen", "modul_ajar", "penilaian", "bank_nufa", "ppdb", "cbt", "berita",
        "galeri", "ekstrakurikuler", "kegiatan_unggulan", "kalender_pendidikan", "rkt")

    private val MainActivity.grid get() = findViewById<RecyclerView>(R.id.menuRecyclerView)

    /**
     * The !! fails the test when the position has no bound holder.
     */
    private fun MainActivity.holderAt(position: Int) = grid.findViewHolderForAdapterPosition(position)!!

    private fun MainActivity.tileTitles(): List<String> = (0 until grid.adapter!!.itemCount).map {
        // The Lainnya header row has no menuTitle, so the elvis falls back to its tvOthersLabel.
        holderAt(it).itemView.let { v -> (v.findViewById<TextView>(R.id.menuTitle) ?: v.findViewById(R.id.tvOthersLabel)).text.toString() }
    }

    private fun MainActivity.tapTile(title: String) {
        // An unknown title gives index -1, and holderAt then fails on !!.
        holderAt(tileTitles().indexOf(title)).itemView.findViewById<View>(R.id.cardMenu).performClick()
        idle()
    }

    @Test
    fun tappingAMenuOpensItsPage() {
        val main = startMain()
        main.tapTile("Absen")
        val started = shadowOf(main).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component!!.className)
        assertEquals("https://school.example/absen", started.getStringExtra("extra_url"))
        assertEquals("Absen", started.getStringExtra("extra_title"))
        // The default of true makes the check fail unless the extra is present and false.
        assertFalse(started.getBooleanExtra("extra_kiosk_mode", true))
    }

    @Test
    fun cbtOpensOnlyWithTheKioskPin() {
        val main = startMain()
        main.tapTile("CBT")
        // 111111 is a wrong PIN. 246810 is the kiosk PIN that PengaturanTest reads as the stored
        // default.
        latestDialog().answer("111111")
        assertEquals("PIN salah", ShadowToast.getTextOfLatestToast())
        // A wrong PIN starts no activity.
        assertNull(shadowOf(main).nextStartedActivity)

        main.tapTile("CBT")
        latestDialog().answer("246810")
        assertTrue(shadowOf(main).nextStartedActivity.getBooleanExtra("extra_kiosk_mode", false))
    }

    @Test
    fun editModeMovesTilesToLainnyaAndBackAndTheLayoutPersists() {
        val main = startMain()
        // A long press on a tile starts the drag and enters edit mode.
        main.holderAt(0).itemView.findViewById<View>(R.id.cardMenu).performLongClick()
        // The finger lifts: the drag ends where it began, edit mode stays.
        main.grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        idle()
        assertEquals(View.VISIBLE, main.findViewById<LinearLayout>(R.id.editModeBar).visibility)
        assertEquals(View.GONE, main.findViewById<TextView>(R.id.tvMenuHint).visibility)
        // Position 1 is Generator Modul Ajar. In edit mode every tile shows this action button.
        val badge = main.holderAt(1).itemView.findViewById<View>(R.id.btnFavoriteAction)
        assertEquals(View.VISIBLE, badge.visibility)

        badge.performClick() // "-" on Generator Modul Ajar
        idle()
        // After one removal, the eleven remaining tiles fill positions 0-10 and the collapsed
        // header sits at 11, showing the count. The moved tile is not listed until the header
        // expands.
        assertEquals("Lainnya (1)", main.tileTitles().last())
        main.holderAt(11).itemView.performClick() // the header expands the others
        idle()
        assertEquals(listOf("Lainnya (1)", "Generator Modul Ajar"), main.tileTitles().takeLast(2))
        // The layout is saved as a pair: the main ids, then the Lainnya ids.
        assertEquals(allIds - "modul_ajar" to listOf("modul_ajar"), AppPrefs.getMenuLayout(context, allIds))

        // A restart shows the saved layout.
        assertEquals("Lainnya (1)", startMain().tileTitles().last())

        // The moved tile is at 12, below the expanded header. The "+" button returns it to the end
        // of the main section, not to its old position 1. With Lainnya empty, no header row ends
        // the list.
        main.holderAt(12).itemView.findViewById<View>(R.id.btnFavoriteAction).performClick() // "+"
        idle()
        assertEquals("Generator Modul Ajar", main.tileTitles().last())
        // Done leaves edit mode, so the bar and the action buttons hide again.
        main.findViewById<View>(R.id.btnDoneEditMenu).performClick()
        idle()
        assertEquals(View.GONE, main.findViewById<LinearLayout>(R.id.editModeBar).visibility)
        assertEquals(View.GONE, main.holderAt(0).itemView.findViewById<View>(R.id.btnFavoriteAction).visibility)
    }

    @Test
    fun dragReordersWithinASectionOnlyAndSavesTheOrder() {
        // With ten main ids and two in Lainnya, the header sits at position 10.
        AppPrefs.saveMenuLayout(context, allIds.take(10), allIds.drop(10))
        val main = startMain()
        val adapter = main.grid.adapter as MenuAdapter
        val drag = adapter.TouchCallback()
        // Moving position 0 to 2 shifts the tiles in between up by one, giving modul_ajar,
        // penilaian, absen. A swap would have given penilaian, modul_ajar, absen.
        assertTrue(drag.onMove(main.grid, main.holderAt(0), main.holderAt(2)))
        // The new order is written to AppPrefs when the drag is cleared.
        drag.clearView(main.grid, main.holderAt(2))
        assertEquals(listOf("modul_ajar", "penilaian", "absen"), AppPrefs.getMenuLayout(context, allIds).first.take(3))
        // The header sits at 10: no tile crosses it.
        assertFalse(drag.onMove(main.grid, main.holderAt(9), main.holderAt(10)))
    }

    @Test
    fun menuLayoutKeepsSavedOrderDropsUnknownIdsAndAppendsNewOnes() {
        // With nothing saved, every id is in the main list and Lainnya is empty.
        assertEquals(allIds to emptyList<String>(), AppPrefs.getMenuLayout(context, allIds))
        AppPrefs.saveMenuLayout(context, listOf("c", "x"), listOf("a"))
        // The unknown saved id x is dropped. b was never saved, so it is appended after c. a stays
        // in Lainnya.
        assertEquals(listOf("c", "b") to listOf("a"), AppPrefs.getMenuLayout(context, listOf("a", "b", "c")))
    }

    @Test
    fun widgetsShowThreeAnnouncementsAndFiveUpcomingEvents() {
        val now = System.currentTimeMillis()
        // The four announcements are 5, 10, 15 and 20 minutes old. The widget keeps the three
        // newest, starting with "5 menit lalu".
        AppPrefs.saveAnnouncementsCache(context, (1..4).map { Announcement("a$it", "Pengumuman $it", "", now - it * 5 * 60_000L) })
        // Event it starts at now + 1 h + (it - 1) days. So e0 started 23 h ago and is dropped,
        // leaving six upcoming events, of which five are shown. Agenda 1 has an empty location.
        AppPrefs.saveAgendaCache(context, (0..6).map { AgendaEvent("e$it", "Agenda $it", now + 3_600_000L + (it - 1) * 86_400_000L, if (it == 1) "" else "Aula") })
        val main = startMain()
        val announcements = main.findViewById<LinearLayout>(R.id.announcementContainer)
        assertEquals(3, announcements.childCount)
        assertEquals(listOf("Pengumuman 1", "5 menit lalu"), visibleTexts(announcements.getChildAt(0)))
        val agenda = main.findViewById<LinearLayout>(R.id.agendaContainer)
        assertEquals(5, agenda.childCount) // the past one is dropped
        assertEquals("Agenda 1", agenda.getChildAt(0).findViewById<TextView>(R.id.tvAgendaTitle).text)
        // An empty location is shown as "-".
        assertEquals("-", agenda.getChildAt(0).findViewById<TextView>(R.id.tvAgendaLocation).text)

        // Tapping an announcement switches to the Notifikasi tab.
        announcements.getChildAt(0).performClick()
        idle()
        assertTrue(main.currentFragment() is NotifikasiFragment)
    }

    @Test
    fun widgetsHideWhenThereIsNothingCachedAndPullShowsThenHidesTheSpinner() {
        val main = startMain()
        // With empty caches, both widget sections are hidden.
        assertEquals(View.GONE, main.findViewById<View>(R.id.sectionPengumuman).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.sectionAgenda).visibility)

        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshBeranda)
        pull(swipe)
        idle()
        assertTrue(swipe.isRefreshing)
        // Moving the main looper on by 500 ms is enough for the pulled spinner to stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(swipe.isRefreshing)
    }
}
