/*
 * Tests the Profil tab. Saving the form writes the name and contact to AppPrefs and refreshes the
 * header's initial, name and contact. A blank name is rejected on the field itself. Each accordion
 * row toggles its content. Contact rows start outside apps, or show a toast when no app can take
 * the intent.
 */
package id.my.yasnufa.app

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class ProfilTest {

    private lateinit var main: MainActivity

    @Before
    fun openProfil() {
        main = startMain(Intent().putExtra("open_tab", MainActivity.TAB_PROFIL))
    }

    private fun text(id: Int) = main.findViewById<TextView>(id).text.toString()

    private fun click(id: Int) {
        main.findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun formSavesNameAndContactIntoTheHeader() {
        // Before anything is saved, the header shows placeholders.
        assertEquals(listOf("N", "Nama belum diisi", "Kontak belum diisi"),
            listOf(text(R.id.tvProfileAvatarInitial), text(R.id.tvProfileName), text(R.id.tvProfileContact)))

        val name = main.findViewById<TextInputEditText>(R.id.etProfileName)
        // A name of only spaces counts as empty. It sets an error on the field and nothing is
        // saved.
        name.setText("   ")
        click(R.id.btnProfileSave)
        assertEquals("Nama tidak boleh kosong", name.error)
        assertEquals("", AppPrefs.getUserName(context))

        // The saved name is trimmed to "budi santoso", and its first letter uppercased gives the
        // initial "B".
        name.setText("  budi santoso ")
        main.findViewById<TextInputEditText>(R.id.etProfileContact).setText("0812")
        click(R.id.btnProfileSave)
        assertEquals(listOf("B", "budi santoso", "0812"),
            listOf(text(R.id.tvProfileAvatarInitial), text(R.id.tvProfileName), text(R.id.tvProfileContact)))
        assertEquals("Profil disimpan", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun accordionTogglesItsContent() {
        val content = main.findViewById<View>(R.id.contentTentang)
        click(R.id.rowToggleTentang)
        assertEquals(View.VISIBLE, content.visibility)
        click(R.id.rowToggleTentang)
        assertEquals(View.GONE, content.visibility)
    }

    @Test
    fun contactRowsOpenOtherAppsOrSayThereIsNone() {
        // The Kontak accordion is opened before its rows are clicked.
        click(R.id.rowToggleKontak)
        click(R.id.rowPhone)
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The phone row dials through ACTION_DIAL with a tel: URI and does not call.
        assertEquals("tel:+62 21 0000 0000", dial.data.toString())
        click(R.id.rowYoutube)
        assertEquals("https://school.example/youtube", shadowOf(main).nextStartedActivity.data.toString())

        // With this on, Robolectric resolves intents only to registered activities, so the email
        // intent finds none and the fallback toast appears.
        shadowOf(main.application).checkActivities(true)
        click(R.id.rowEmail)
        assertEquals("Tidak ada aplikasi yang bisa membuka ini", ShadowToast.getTextOfLatestToast())
    }
}
