/*
 * Builds a home screen with a reorderable grid of web menus, split into favorites and a
 * collapsible group of others, plus cached announcement and agenda cards. Menu order is stored
 * through AppPrefs as two lists of ids. Moving a tile writes those lists back, and refreshMenuList
 * reads them again, turns each id into a fixed appMenus entry and hands the result to MenuAdapter.
 * Tapping a tile opens WebViewActivity, and any menu flagged kioskMode must pass a PIN dialog
 * first. setupMenuGrid has to run before anything touches menuAdapter or itemTouchHelper, and
 * refreshWidgetsIfVisible lets the host activity redraw the cached widgets later.
 */
package id.my.yasnufa.app

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class BerandaFragment : Fragment() {

    /**
     * Assigned in setupMenuGrid, which onViewCreated calls. Any adapter callback or refresh that
     * ran before that would throw on the uninitialized lateinit.
     */
    private lateinit var menuAdapter: MenuAdapter
    private lateinit var itemTouchHelper: ItemTouchHelper

    // Whether the group of other menus is currently expanded.
    private var othersExpanded = false

    // Default menu order (source of truth).
    private val appMenus = listOf(
        AppMenu("absen", "Absen", "https://school.example/absen", R.drawable.ic_menu_absen, R.drawable.bg_icon_square_green),
        AppMenu("modul_ajar", "Generator Modul Ajar", "https://school.example/NufaGen", R.drawable.ic_menu_modul, R.drawable.bg_icon_square_blue),
        AppMenu("penilaian", "Smart Assess", "https://school.example/smartassess", R.drawable.ic_menu_penilaian, R.drawable.bg_icon_square_gold),
        AppMenu("bank_nufa", "Bank Nufa", "https://school.example/tabungan", R.drawable.ic_menu_bank, R.drawable.bg_icon_square_purple),
        AppMenu("ppdb", "Nufa Gate", "https://school.example/nufagate", R.drawable.ic_menu_ppdb, R.drawable.bg_icon_square_teal),
        AppMenu("cbt", "CBT", "https://school.example/cbt", R.drawable.ic_menu_cbt, R.drawable.bg_icon_square_coral, kioskMode = true),
        AppMenu("berita", "Berita", "https://school.example/nufanews", R.drawable.ic_menu_berita, R.drawable.bg_icon_square_pink),
        AppMenu("galeri", "Galeri", "https://school.example/nufalens/galeri_publik.php", R.drawable.ic_menu_galeri, R.drawable.bg_icon_square_ink),
        AppMenu("ekstrakurikuler", "Ekstrakurikuler", "https://school.example/ekskul", R.drawable.ic_menu_ekskul, R.drawable.bg_icon_square_green),
        AppMenu("kegiatan_unggulan", "E_Laerning", "https://school.example/elearning", R.drawable.ic_menu_unggulan, R.drawable.bg_icon_square_blue),
        AppMenu("kalender_pendidikan", "Nufagenda", "https://school.example/nufagenda/viewer/beranda.php?token=YOUR_VIEWER_TOKEN", R.drawable.ic_menu_kalender, R.drawable.bg_icon_square_gold),
        AppMenu("rkt", "Perpus Digital", "https://school.example/NufaPD", R.drawable.ic_menu_rkt, R.drawable.bg_icon_square_purple)
    )

    /**
     * Built on first use from appMenus. associateBy keeps the last entry for a repeated id. Stored
     * ids with no entry here come back as null and are dropped by the mapNotNull calls in
     * refreshMenuList.
     */
    private val menuById by lazy { appMenus.associateBy { it.id } }

    /**
     * Read from an integer resource rather than hard-coded, so the column count can follow
     * resource qualifiers.
     */
    private fun getGridSpanCount(): Int =
        resources.getInteger(R.integer.menu_grid_span_count)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_beranda, container, false)

    /**
     * The grid is built before the widgets are drawn. Both read from AppPrefs through
     * requireContext, which works here because the fragment is attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupMenuGrid(view)
        renderAnnouncementWidget(view)
        renderAgendaWidget(view)
        // The Notifikasi tab is also the target of each announcement card, so both entry points lead
        // to the same tab.
        view.findViewById<TextView>(R.id.tvLihatSemuaPengumuman).setOnClickListener {
            (activity as? MainActivity)?.navigateToTab(MainActivity.TAB_NOTIFIKASI)
        }

        val swipeRefresh = view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshBeranda)
        swipeRefresh.setOnRefreshListener {
            // The refresh indicator is only cleared after 500 ms on the main looper. No data is
            // reloaded in this listener.
            Handler(Looper.getMainLooper()).postDelayed({
                swipeRefresh.isRefreshing = false
            }, 500)
        }
    }

    // ── Menu grid ─────────────────────────────────────

    private fun setupMenuGrid(view: View) {
        val recyclerView = view.findViewById<RecyclerView>(R.id.menuRecyclerView)
        val tvMenuHint = view.findViewById<TextView>(R.id.tvMenuHint)
        val editModeBar = view.findViewById<LinearLayout>(R.id.editModeBar)
        val btnDoneEditMenu = view.findViewById<TextView>(R.id.btnDoneEditMenu)
        val spanCount = getGridSpanCount()

        // Removing or adding a favorite rewrites the stored lists and refreshes the grid. Toggling
        // flips othersExpanded and resubmits the lists. A drag reorder only persists the ids. Edit
        // mode swaps the hint text for the edit bar.
        menuAdapter = MenuAdapter(
            onTileClick = { menu -> openMenu(menu) },
            onRemoveFavorite = { menu -> moveToOthers(menu) },
            onAddFavorite = { menu -> moveToFavorites(menu) },
            onToggleOthersExpanded = {
                othersExpanded = !othersExpanded
                refreshMenuList()
            },
            onOrderChanged = { fav, rest -> persistOrder(fav, rest) },
            onRequestDrag = { holder -> itemTouchHelper.startDrag(holder) },
            onEditModeChanged = { isActive ->
                tvMenuHint.visibility = if (isActive) View.GONE else View.VISIBLE
                editModeBar.visibility = if (isActive) View.VISIBLE else View.GONE
            }
        )

        btnDoneEditMenu.setOnClickListener { menuAdapter.exitEditMode() }

        val gridLayoutManager = GridLayoutManager(requireContext(), spanCount)
        // Uses the same spanCount as the layout manager, so the column widths the lookup returns
        // agree with the grid.
        gridLayoutManager.spanSizeLookup = MenuSpanSizeLookup(menuAdapter, spanCount)

        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = menuAdapter

        // Each submitList can change the item count, for example when the others group expands, so
        // the RecyclerView is not told its size is fixed.
        recyclerView.setHasFixedSize(false)

        // TouchCallback is an inner class of the adapter, so this must run after menuAdapter is
        // assigned. The onRequestDrag lambda reads itemTouchHelper only when called, which is safe
        // once this line has run.
        itemTouchHelper = ItemTouchHelper(menuAdapter.TouchCallback())
        itemTouchHelper.attachToRecyclerView(recyclerView)

        // Fills the grid from prefs for the first time, with othersExpanded still false.
        refreshMenuList()
    }

    /**
     * Kiosk-mode items (CBT) require the teacher's PIN before launching.
     * Everything else just launches straight in.
     */
    private fun openMenu(menu: AppMenu) {
        // A non-kiosk menu launches at once. A kiosk menu goes through the PIN dialog, which calls
        // launchMenu only on a match.
        if (!menu.kioskMode) {
            launchMenu(menu)
            return
        }
        promptKioskPinBeforeOpening(menu)
    }

    private fun promptKioskPinBeforeOpening(menu: AppMenu) {
        val input = EditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            hint = "PIN guru"
        }
        AlertDialog.Builder(requireContext())
            .setTitle("Masuk Mode Ujian")
            .setMessage("\"${menu.title}\" akan mengunci layar & mematikan tombol keluar sampai PIN guru dimasukkan lagi. Lanjutkan?")
            .setView(input)
            .setPositiveButton("Buka") { _, _ ->
                val entered = input.text.toString()
                // The typed text is compared exactly with the PIN that AppPrefs returns. On a
                // mismatch the dialog closes with a toast and nothing launches, so the user has to
                // tap the tile again.
                if (entered == AppPrefs.getKioskPin(requireContext())) {
                    launchMenu(menu)
                } else {
                    Toast.makeText(requireContext(), "PIN salah", Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton("Batal", null)
            .show()
    }

    private fun launchMenu(menu: AppMenu) {
        // The kiosk flag travels with the URL and the title, so WebViewActivity gets the same
        // kioskMode value that decided whether the PIN was asked.
        val intent = Intent(requireContext(), WebViewActivity::class.java).apply {
            putExtra("extra_url", menu.url)
            putExtra("extra_title", menu.title)
            putExtra("extra_kiosk_mode", menu.kioskMode)
        }
        startActivity(intent)
        // The slide animation is applied straight after startActivity, because that is where the
        // transition override takes effect.
        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * appMenus order is passed as the default layout. For example, stored favorites [cbt, gone]
     * and others [absen] resolve to [CBT] and [Absen]; the unknown id "gone" disappears.
     */
    private fun refreshMenuList() {
        val defaultIds = appMenus.map { it.id }
        val (favoriteIds, otherIds) = AppPrefs.getMenuLayout(requireContext(), defaultIds)
        val favorites = favoriteIds.mapNotNull { menuById[it] }
        val others = otherIds.mapNotNull { menuById[it] }
        menuAdapter.submitList(favorites, others, othersExpanded)
    }

    private fun moveToOthers(menu: AppMenu) {
        val defaultIds = appMenus.map { it.id }
        val (favoriteIds, otherIds) = AppPrefs.getMenuLayout(requireContext(), defaultIds)
        // The menu is removed from favorites and appended to the end of others. With favorites
        // [absen, cbt] and others [berita], moving cbt gives [absen] and [berita, cbt].
        val newFavorites = favoriteIds.filter { it != menu.id }
        val newOthers = otherIds + menu.id
        AppPrefs.saveMenuLayout(requireContext(), newFavorites, newOthers)
        refreshMenuList()
    }

    private fun moveToFavorites(menu: AppMenu) {
        val defaultIds = appMenus.map { it.id }
        val (favoriteIds, otherIds) = AppPrefs.getMenuLayout(requireContext(), defaultIds)
        val newOthers = otherIds.filter { it != menu.id }
        // This mirrors moveToOthers. The menu leaves others and is appended as the last favorite.
        val newFavorites = favoriteIds + menu.id
        AppPrefs.saveMenuLayout(requireContext(), newFavorites, newOthers)
        refreshMenuList()
    }

    /**
     * Only saves the lists and does not call refreshMenuList. The grid already shows the dragged
     * order, so it is not resubmitted.
     */
    private fun persistOrder(favoriteIds: List<String>, otherIds: List<String>) {
        AppPrefs.saveMenuLayout(requireContext(), favoriteIds, otherIds)
    }

    // ── Announcement & agenda widgets (from cache) ────

    private fun renderAnnouncementWidget(root: View) {
        val sectionPengumuman = root.findViewById<LinearLayout>(R.id.sectionPengumuman)
        val container = root.findViewById<LinearLayout>(R.id.announcementContainer)

        // Shows at most the first three cached announcements, in the order the cache returns them.
        // An empty cache hides the whole section.
        val items = AppPrefs.getAnnouncementsCache(requireContext()).take(3)

        if (items.isEmpty()) {
            sectionPengumuman.visibility = View.GONE
            return
        }
        sectionPengumuman.visibility = View.VISIBLE
        // Old cards are cleared first, so a later redraw through refreshWidgetsIfVisible replaces
        // the cards instead of stacking them.
        container.removeAllViews()

        val inflater = LayoutInflater.from(requireContext())
        items.forEach { item ->
            val card = inflater.inflate(R.layout.item_announcement_home, container, false)
            card.findViewById<TextView>(R.id.tvAnnouncementTitle).text = item.title
            // Shows relative age text such as "5 menit lalu" rather than a full date.
            card.findViewById<TextView>(R.id.tvAnnouncementTime).text = relativeTime(item.timestamp)
            card.setOnClickListener {
                (activity as? MainActivity)?.navigateToTab(MainActivity.TAB_NOTIFIKASI)
            }
            container.addView(card)
        }
    }

    private fun renderAgendaWidget(root: View) {
        val sectionAgenda = root.findViewById<LinearLayout>(R.id.sectionAgenda)
        val container = root.findViewById<LinearLayout>(R.id.agendaContainer)

        val now = System.currentTimeMillis()
        // Past items are dropped, and then the first five remaining items are kept in cache order.
        // An item timestamped exactly now still shows.
        val items = AppPrefs.getAgendaCache(requireContext())
            .filter { it.timestamp >= now }
            .take(5)

        if (items.isEmpty()) {
            sectionAgenda.visibility = View.GONE
            return
        }
        sectionAgenda.visibility = View.VISIBLE
        container.removeAllViews()

        val inflater = LayoutInflater.from(requireContext())
        // The formatters are built once per render with the Indonesian locale, so month
        // abbreviations come out in Indonesian.
        val dayFmt = SimpleDateFormat("d", Locale("id", "ID"))
        val monthFmt = SimpleDateFormat("MMM", Locale("id", "ID"))

        items.forEach { item ->
            val card = inflater.inflate(R.layout.item_agenda_home, container, false)
            val date = Date(item.timestamp)
            card.findViewById<TextView>(R.id.tvAgendaDay).text = dayFmt.format(date)
            card.findViewById<TextView>(R.id.tvAgendaMonth).text = monthFmt.format(date)
            card.findViewById<TextView>(R.id.tvAgendaTitle).text = item.title
            // A blank or whitespace-only location is shown as "-" so the field is never empty.
            card.findViewById<TextView>(R.id.tvAgendaLocation).text = item.location.ifBlank { "-" }
            container.addView(card)
        }
    }

    /**
     * Re-renders the cached announcement and agenda widgets, if the view exists
     * and the fragment is attached.
     */
    fun refreshWidgetsIfVisible() {
        // view is null before onCreateView and after onDestroyView. isAdded guards the
        // requireContext calls inside the render methods, which would throw when the fragment is
        // detached.
        val root = view ?: return
        if (!isAdded) return
        renderAnnouncementWidget(root)
        renderAgendaWidget(root)
    }

    companion object {
        fun relativeTime(timestamp: Long): String {
            // Each unit is truncated from the same difference. For 90 minutes ago, minutes is 90
            // and hours is 1, giving "1 jam lalu". A future timestamp makes the difference
            // negative, so minutes is below 1 and the text is "Baru saja".
            val diff = System.currentTimeMillis() - timestamp
            val minutes = TimeUnit.MILLISECONDS.toMinutes(diff)
            val hours = TimeUnit.MILLISECONDS.toHours(diff)
            val days = TimeUnit.MILLISECONDS.toDays(diff)
            // The first matching branch wins. Anything 7 or more days old falls through to an
            // absolute date such as "3 Mar 2024", formatted in the Indonesian locale.
            return when {
                minutes < 1 -> "Baru saja"
                minutes < 60 -> "$minutes menit lalu"
                hours < 24 -> "$hours jam lalu"
                days < 7 -> "$days hari lalu"
                else -> SimpleDateFormat("d MMM yyyy", Locale("id", "ID")).format(Date(timestamp))
            }
        }
    }
}
