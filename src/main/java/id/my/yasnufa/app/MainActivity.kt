/*
 * Hosts a curved bottom navigation with five items: four swap a fragment into one container and
 * the fifth asks to exit. onCreate restores the selected tab, wires the nav listeners, then starts
 * background checks for an app update and for announcements. Their results are stored through
 * AppPrefs as notifications and refresh the unread badge. currentTab is the shared state: nav
 * clicks, navigateToTab and notification intents update it, and onSaveInstanceState persists it.
 * Back presses and the exit item both lead to a dialog whose confirm button calls finishAffinity.
 */
package id.my.yasnufa.app

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : AppCompatActivity() {

    /**
     * Tab indices match the order of the items passed to setItems, so ACTION_EXIT (4) is the fifth
     * item.
     */
    companion object {
        const val TAB_BERANDA      = 0
        const val TAB_NOTIFIKASI   = 1
        const val TAB_PENGATURAN   = 2
        const val TAB_PROFIL       = 3
        private const val ACTION_EXIT     = 4
        private const val KEY_CURRENT_TAB = "current_tab"
    }

    private lateinit var bottomNav: CurvedBottomNavView
    /**
     * Index of the shown tab, updated by every path that changes the fragment so a saved state
     * reopens it.
     */
    private var currentTab = TAB_BERANDA

    /**
     * Each tab has one fragment object for the life of this activity instance, reused on every
     * replace.
     */
    private val berandaFragment    = BerandaFragment()
    private val notifikasiFragment = NotifikasiFragment()
    private val profilFragment     = ProfilFragment()
    private val pengaturanFragment = PengaturanFragment()

    /**
     * Registered as a field initializer, before the activity starts; the result callback is empty,
     * so a grant or denial changes nothing here.
     */
    private val notificationPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // First launch, or a bundle without the key, falls back to Beranda (0).
        currentTab = savedInstanceState?.getInt(KEY_CURRENT_TAB, TAB_BERANDA) ?: TAB_BERANDA
        bottomNav  = findViewById(R.id.bottomNav)

        // currentTab marks the highlighted item, and the set passes ACTION_EXIT so that index is
        // answered by setOnActionItemClickListener instead of the tab listener.
        bottomNav.setItems(listOf(
            CurvedBottomNavView.NavItem(R.drawable.ic_nav_home,         getString(R.string.nav_beranda)),
            CurvedBottomNavView.NavItem(R.drawable.ic_nav_notification, getString(R.string.nav_notifikasi)),
            CurvedBottomNavView.NavItem(R.drawable.ic_nav_settings,     getString(R.string.nav_pengaturan)),
            CurvedBottomNavView.NavItem(R.drawable.ic_nav_profile,      getString(R.string.nav_profil)),
            CurvedBottomNavView.NavItem(R.drawable.ic_exit_app,          "Keluar")
        ), currentTab, setOf(ACTION_EXIT))

        if (savedInstanceState == null) {
            showFragment(berandaFragment)
        } else {
            showFragmentForTab(currentTab)
        }

        // currentTab is set before the swap so a save right after records the new tab.
        bottomNav.setOnItemSelectedListener { index ->
            currentTab = index
            showFragmentForTab(index)
        }
        bottomNav.setOnActionItemClickListener { index ->
            if (index == ACTION_EXIT) confirmExitApp()
        }

        // The badge is first drawn from stored state; the two async checks below refresh it again
        // when they finish.
        refreshNotifBadge()
        requestNotificationPermissionIfNeeded()
        checkForUpdate()
        checkAnnouncements()
        // A recreated activity keeps its restored tab instead of the notification's.
        if (savedInstanceState == null) handleNotificationIntent(intent)
        setupExitConfirmation()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CURRENT_TAB, currentTab)
    }

    /**
     * Only 0..3 opens a tab: a missing extra gives -1 and 4 is the exit item, both ignored.
     * Example: open_tab=1 shows Notifikasi and highlights its item.
     */
    private fun handleNotificationIntent(intent: Intent?) {
        val openTab = intent?.getIntExtra("open_tab", -1) ?: -1
        if (openTab in TAB_BERANDA..TAB_PROFIL) navigateToTab(openTab)
    }

    /**
     * Public; this class calls it after each batch of notification upserts.
     */
    fun refreshNotifBadge() {
        bottomNav.setBadge(TAB_NOTIFIKASI, AppPrefs.hasUnreadNotifications(this))
    }

    /**
     * Unlike the selection listener, this path also moves the nav highlight itself, since the
     * change did not come from a tap.
     */
    fun navigateToTab(index: Int) {
        currentTab = index
        bottomNav.setSelected(index)
        showFragmentForTab(index)
    }

    /**
     * Indices outside 0..3 match no branch and leave the fragment unchanged.
     */
    private fun showFragmentForTab(index: Int) {
        when (index) {
            TAB_BERANDA    -> showFragment(berandaFragment)
            TAB_NOTIFIKASI -> showFragment(notifikasiFragment)
            TAB_PENGATURAN -> showFragment(pengaturanFragment)
            TAB_PROFIL     -> showFragment(profilFragment)
        }
    }

    /**
     * replace swaps out whatever is in the container; no back stack entry is added.
     */
    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
            .replace(R.id.fragmentContainer, fragment)
            .commit()
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33 (Tiramisu); older versions skip
     * the request.
     */
    private fun requestNotificationPermissionIfNeeded() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    private fun setupExitConfirmation() {
        // The callback stays enabled and is bound to this lifecycle, so every back press asks
        // instead of finishing.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() { confirmExitApp() }
        })
    }

    fun confirmExitApp() {
        AlertDialog.Builder(this)
            .setTitle("Keluar Aplikasi")
            .setMessage("Yakin ingin keluar dari Nufa One?")
            .setCancelable(true)
            .setPositiveButton("Keluar") { _, _ -> finishAffinity() }
            .setNegativeButton("Batal") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    private fun checkForUpdate() {
        // The fetch runs on IO and the result is handled back on the main thread; the coroutine is
        // cancelled if the activity is destroyed. The id is keyed by version, e.g. versionCode 12
        // above an installed 10 upserts "update_12", so relaunches update that entry rather than
        // adding another.
        lifecycleScope.launch {
            val update = withContext(Dispatchers.IO) { UpdateChecker.fetchLatestVersion() }
            if (update != null && update.versionCode > BuildConfig.VERSION_CODE) {
                AppPrefs.upsertNotification(
                    this@MainActivity,
                    id        = "update_${update.versionCode}",
                    title     = "Update Tersedia (${update.versionName})",
                    message   = update.notes,
                    timestamp = System.currentTimeMillis(),
                    type      = NotificationType.UPDATE
                )
                refreshNotifBadge()
                showUpdateDialog(update)
            }
        }
    }

    private fun checkAnnouncements() {
        lifecycleScope.launch {
            // A null feed ends the check early and leaves the previous caches untouched.
            val feed = withContext(Dispatchers.IO) { AnnouncementChecker.fetchFeed() } ?: return@launch
            AppPrefs.saveAnnouncementsCache(this@MainActivity, feed.announcements)
            AppPrefs.saveAgendaCache(this@MainActivity, feed.events)
            for (a in feed.announcements) {
                // Upsert by the announcement's own id, so a feed fetched again updates existing
                // entries.
                AppPrefs.upsertNotification(this@MainActivity, a.id, a.title, a.message, a.timestamp, NotificationType.PENGUMUMAN)
            }
            refreshNotifBadge()
            // Called after both caches are saved, so visible widgets read the new data.
            berandaFragment.refreshWidgetsIfVisible()
        }
    }

    private fun showUpdateDialog(update: UpdateInfo) {
        val message = buildString {
            append("Versi baru (${update.versionName}) tersedia.")
            // Notes are added after a blank line only when they hold non-whitespace text.
            if (update.notes.isNotBlank()) append("\n\n${update.notes}")
        }
        AlertDialog.Builder(this)
            .setTitle("Update Tersedia")
            .setMessage(message)
            .setCancelable(true)
            .setPositiveButton("Download") { _, _ -> openDownloadLink(update.apkUrl) }
            .setNegativeButton("Nanti") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    private fun openDownloadLink(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (_: ActivityNotFoundException) {
            Toast.makeText(this, "Tidak bisa membuka link download", Toast.LENGTH_SHORT).show()
        }
    }
}
