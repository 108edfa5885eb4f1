/*
 * Shows a profile screen whose name and contact values are read from and saved to AppPrefs, plus
 * two collapsible sections and rows that open other apps. onViewCreated wires everything once the
 * layout from onCreateView exists. bindHeader fills the header from stored values, the form is
 * prefilled, and Save writes back and then rebinds the header so it shows the new values.
 * setupAccordion toggles a section and rotates its chevron. setupKontakActions turns each contact
 * or social row into an intent sent through openIntentSafely, which shows a toast when no app can
 * handle it.
 */
package id.my.yasnufa.app

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

class ProfilFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_profil, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Safe to require here since the view exists only while attached; the same context is
        // captured by the save listener below.
        val ctx = requireContext()

        val etName = view.findViewById<TextInputEditText>(R.id.etProfileName)
        val etContact = view.findViewById<TextInputEditText>(R.id.etProfileContact)
        val btnSave = view.findViewById<MaterialButton>(R.id.btnProfileSave)

        // ── Header: nama, kontak, avatar ──────────────────────────────
        bindHeader(view)

        // Prefill form
        etName.setText(AppPrefs.getUserName(ctx))
        etContact.setText(AppPrefs.getUserContact(ctx))

        btnSave.setOnClickListener {
            // orEmpty turns a null Editable into "", so missing text counts as blank.
            val name = etName.text?.toString().orEmpty()
            val contact = etContact.text?.toString().orEmpty()
            // Whitespace-only names are rejected too, and nothing is written; an empty contact is
            // allowed.
            if (name.isBlank()) {
                etName.error = "Nama tidak boleh kosong"
                return@setOnClickListener
            }
            AppPrefs.saveIdentity(ctx, name, contact)
            // The header re-reads AppPrefs, so it relies on saveIdentity having stored the values
            // before this call.
            bindHeader(view)  // refresh header setelah simpan
            Toast.makeText(ctx, getString(R.string.profile_saved_toast), Toast.LENGTH_SHORT).show()
        }

        // ── Accordion: Kontak Kami ────────────────────────────────────
        setupAccordion(view,
            toggleId = R.id.rowToggleKontak,
            contentId = R.id.contentKontak,
            chevronId = R.id.ivChevronKontak)

        // ── Accordion: Tentang Aplikasi ───────────────────────────────
        setupAccordion(view,
            toggleId = R.id.rowToggleTentang,
            contentId = R.id.contentTentang,
            chevronId = R.id.ivChevronTentang)

        // ── Intent handlers ───────────────────────────────────────────
        setupKontakActions(view)
    }

    private fun bindHeader(view: View) {
        val ctx = requireContext()
        val name = AppPrefs.getUserName(ctx)
        val contact = AppPrefs.getUserContact(ctx)

        // Placeholder strings replace stored values that are empty or only spaces.
        view.findViewById<TextView>(R.id.tvProfileName).text =
            name.ifBlank { getString(R.string.profile_empty_name) }

        view.findViewById<TextView>(R.id.tvProfileContact).text =
            contact.ifBlank { getString(R.string.profile_empty_contact) }

        // For example, "  budi" trims to "budi" and gives "B"; a blank name has no first char, so
        // the fallback "N" is shown.
        view.findViewById<TextView>(R.id.tvProfileAvatarInitial).text =
            name.trim().firstOrNull()?.uppercaseChar()?.toString() ?: "N"
    }

    /** Trik accordion: tampil/sembunyi + rotate chevron. */
    private fun setupAccordion(root: View, toggleId: Int, contentId: Int, chevronId: Int) {
        val toggle = root.findViewById<LinearLayout>(toggleId)
        val content = root.findViewById<LinearLayout>(contentId)
        val chevron = root.findViewById<ImageView>(chevronId)

        toggle.setOnClickListener {
            // Any state other than VISIBLE, INVISIBLE included, counts as collapsed and expands;
            // collapsing uses GONE so the section frees its space.
            val willExpand = content.visibility != View.VISIBLE
            content.visibility = if (willExpand) View.VISIBLE else View.GONE
            // The rotation target is absolute, so quick repeated taps head to 180 or 0 instead of
            // adding up.
            chevron.animate().rotation(if (willExpand) 180f else 0f)
                .setDuration(200).start()
        }
    }

    private fun setupKontakActions(view: View) {
        // Text is read once at setup, so later changes to these TextViews don't reach the
        // listeners.
        val phone = view.findViewById<TextView>(R.id.tvPhoneNumber).text.toString()
        val email = view.findViewById<TextView>(R.id.tvEmail).text.toString()
        val alamat = view.findViewById<TextView>(R.id.tvAddress).text.toString()

        view.findViewById<LinearLayout>(R.id.rowPhone).setOnClickListener {
            // ACTION_DIAL only prefills the dialer and places no call, so no call permission is
            // needed.
            openIntentSafely(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        }
        view.findViewById<LinearLayout>(R.id.rowEmail).setOnClickListener {
            // SENDTO with a mailto URI limits the choice to email apps.
            openIntentSafely(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))
        }
        view.findViewById<LinearLayout>(R.id.rowAddress).setOnClickListener {
            // The address is encoded so spaces and commas survive as one query; geo:0,0?q= asks a
            // map app to search for it.
            openIntentSafely(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=${Uri.encode(alamat)}")))
        }

        // Social links — buka browser atau app sosial media
        view.findViewById<LinearLayout>(R.id.rowTiktok).setOnClickListener {
            // ACTION_VIEW lets a browser or an installed app for that site open the link.
            openIntentSafely(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.contact_tiktok_url))))
        }
        view.findViewById<LinearLayout>(R.id.rowInstagram).setOnClickListener {
            openIntentSafely(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.contact_instagram_url))))
        }
        view.findViewById<LinearLayout>(R.id.rowFacebook).setOnClickListener {
            openIntentSafely(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.contact_facebook_url))))
        }
        view.findViewById<LinearLayout>(R.id.rowYoutube).setOnClickListener {
            openIntentSafely(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.contact_youtube_url))))
        }
    }

    private fun openIntentSafely(intent: Intent) {
        try {
            // Only ActivityNotFoundException is caught; any other exception from startActivity
            // still propagates.
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                requireContext(),
                "Tidak ada aplikasi yang bisa membuka ini",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
