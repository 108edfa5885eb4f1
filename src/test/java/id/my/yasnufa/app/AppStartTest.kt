/*
 * Robolectric tests of how MainActivity starts and moves between tabs, using the package's shared
 * test helpers. They check that the splash ends on Beranda with all twelve menu labels. They check
 * that each bottom tab shows its fragment and that the chosen tab survives recreation. They also
 * cover the open_tab extra, the exit confirmation on tab 4 and on back, and dark mode saved in
 * AppPrefs.
 */
package id.my.yasnufa.app

import android.content.Intent
import android.content.res.Configuration
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.switchmaterial.SwitchMaterial
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class AppStartTest {

    /**
     * The default night mode is process-wide static state in AppCompatDelegate, so it is reset so
     * it does not leak into later tests.
     */
    @After
    fun resetNightMode() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)

    @Test
    fun launcherSplashEndsOnBerandaWithTwelveMenus() {
        val texts = visibleTexts(launchApp().window.decorView)
        listOf(
            "Absen", "Generator Modul Ajar", "Smart Assess", "Bank Nufa", "Nufa Gate", "CBT", "Berita",
            "Galeri", "Ekstrakurikuler", "E_Laerning", "Nufagenda", "Perpus Digital"
        ).forEach { assertTrue(it, it in texts) }
    }

    @Test
    fun tabsShowTheirFragmentAndSurviveRecreation() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val expected = listOf(BerandaFragment::class.java, NotifikasiFragment::class.java,
            PengaturanFragment::class.java, ProfilFragment::class.java)
        // Each index also selects the expected fragment class. The walk ends on tab 3, so
        // recreation must restore Profil rather than the default Beranda.
        for (tab in listOf(1, 2, 3, 0, 3)) {
            controller.get().tapNav(tab)
            assertEquals(expected[tab], controller.get().currentFragment()!!.javaClass)
        }
        controller.recreate()
        idle()
        assertTrue(controller.get().currentFragment() is ProfilFragment)
    }

    @Test
    fun openTabExtraOpensOnlyContentTabs() {
        val main = startMain(Intent().putExtra("open_tab", 2))
        assertTrue(main.currentFragment() is PengaturanFragment)
        // The indicator over the bar carries the opened tab's icon.
        val indicator = main.findViewById<ViewGroup>(R.id.bottomNav).getChildAt(2) as ViewGroup
        assertEquals(R.drawable.ic_nav_settings, shadowOf((indicator.getChildAt(0) as ImageView).drawable).createdFromResId)
        // 4 is the exit action and -1 is outside the range of tabs. Both fall back to Beranda.
        for (other in listOf(4, -1)) {
            assertTrue(startMain(Intent().putExtra("open_tab", other)).currentFragment() is BerandaFragment)
        }
    }

    @Test
    fun keluarAndBackAskBeforeEnding() {
        val main = startMain()
        // Tab index 4 opens no fragment. It raises the exit dialog instead.
        main.tapNav(4)
        assertEquals("Keluar Aplikasi", latestDialog().title())
        // Cancelling must leave the activity running.
        latestDialog().answer(null, AlertDialog.BUTTON_NEGATIVE)
        assertFalse(main.isFinishing)

        main.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals("Keluar Aplikasi", latestDialog().title())
        // Confirming the same dialog, this time reached through back, finishes the activity.
        latestDialog().answer(null)
        assertTrue(main.isFinishing)
    }

    @Test
    fun darkModeSwitchIsSavedAndAppliedAtOnce() {
        val main = startMain(Intent().putExtra("open_tab", 2))
        // The switch recreates the activity; that posted recreation is left unrun here, as
        // Robolectric's recreate() hands the new activity the old day configuration.
        main.findViewById<SwitchMaterial>(R.id.switchDarkMode).performClick()
        // The preference and the global night mode are both set by the click itself, before the
        // posted recreation would run.
        assertTrue(AppPrefs.isDarkMode(context))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun savedDarkModeIsAppliedAtStart() {
        AppPrefs.setDarkMode(context, true)
        // A fresh launch after the preference is saved must come up in the night configuration.
        val night = launchApp().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        assertEquals(Configuration.UI_MODE_NIGHT_YES, night)
    }
}
