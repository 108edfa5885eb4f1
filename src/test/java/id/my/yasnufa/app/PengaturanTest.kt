/*
 * Tests the Pengaturan tab's PIN dialogs. Every test opens the app on that tab. Each protected
 * button asks first for the admin PIN through a verification dialog. openAsAdmin answers that
 * dialog and returns whichever dialog comes next. The tests cover a wrong admin PIN, viewing and
 * changing the CBT kiosk PIN, changing the admin PIN, and resetting it with the recovery code.
 */
package id.my.yasnufa.app

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class PengaturanTest {

    private lateinit var main: MainActivity

    @Before
    fun openPengaturan() {
        main = startMain(Intent().putExtra("open_tab", MainActivity.TAB_PENGATURAN))
    }

    /**
     * On a right PIN the returned dialog is the next one. On a wrong PIN it is the verification
     * dialog itself.
     */
    private fun openAsAdmin(button: Int, adminPin: String = "778899"): AlertDialog {
        main.findViewById<View>(button).performClick()
        idle()
        latestDialog().answer(adminPin)
        return latestDialog()
    }

    @Test
    fun wrongAdminPinOpensNothing() {
        val gate = openAsAdmin(R.id.btnChangeKioskPin, "000000")
        assertEquals("PIN Admin salah", ShadowToast.getTextOfLatestToast())
        // The same instance means no new dialog was opened.
        assertSame(gate, latestDialog())
        assertEquals("Verifikasi Admin", gate.title())
    }

    @Test
    fun kelolaPinCbtShowsTheCurrentPinAndTakesOnlyFourToEightDigits() {
        var dialog = openAsAdmin(R.id.btnChangeKioskPin)
        assertEquals("Kelola PIN CBT", dialog.title())
        assertTrue(dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.contains("246810"))
        // An empty answer only views the PIN and changes nothing.
        dialog.answer("") // view only
        // "123" is too short and "12a4" has a letter, so the 4-8 digit rule rejects both.
        for (bad in listOf("123", "12a4")) {
            openAsAdmin(R.id.btnChangeKioskPin).answer(bad)
            assertEquals("PIN harus 4-8 digit angka", ShadowToast.getTextOfLatestToast())
        }
        assertEquals("246810", AppPrefs.getKioskPin(context))

        openAsAdmin(R.id.btnChangeKioskPin).answer("135790")
        assertEquals("PIN CBT berhasil diubah", ShadowToast.getTextOfLatestToast())
        // Beranda's exam menu now opens with the new PIN.
        main.navigateToTab(MainActivity.TAB_BERANDA)
        idle()
        main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.menuRecyclerView)
            .findViewHolderForAdapterPosition(5)!!.itemView.findViewById<View>(R.id.cardMenu).performClick()
        latestDialog().answer("135790")
        assertEquals(WebViewActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun adminPinCanBeChangedAndRecoveredWithTheRecoveryCode() {
        openAsAdmin(R.id.btnManageAdminPin).answer("4321")
        assertEquals("4321", AppPrefs.getAdminPin(context))

        main.findViewById<View>(R.id.btnManageAdminPin).performClick()
        idle()
        // The neutral "Lupa PIN?" button opens the recovery-code prompt.
        latestDialog().answer(null, AlertDialog.BUTTON_NEUTRAL) // "Lupa PIN?"
        latestDialog().answer("KODE-SALAH")
        assertEquals("Kode Pemulihan salah", ShadowToast.getTextOfLatestToast())

        main.findViewById<View>(R.id.btnManageAdminPin).performClick()
        idle()
        latestDialog().answer(null, AlertDialog.BUTTON_NEUTRAL)
        // The code is accepted with spaces around it, and then the dialog for a new admin PIN
        // opens.
        latestDialog().answer(" NUFA-RESET-2026 ")
        assertEquals("Atur PIN Admin Baru", latestDialog().title())
        latestDialog().answer("86420")
        assertEquals("86420", AppPrefs.getAdminPin(context))
        // The built code holds no readable recovery code.
        val built = AppPrefs::class.java.getResourceAsStream("AppPrefs.class")!!.readBytes()
        assertFalse(String(built, Charsets.ISO_8859_1).contains("NUFA-RESET-2026"))
    }
}
