/*
 * Settings screen that toggles dark mode, checks for a newer release on demand, and puts kiosk-PIN
 * and admin-PIN management behind an admin PIN check. Values are read from and written to
 * AppPrefs. Each sensitive button goes through promptAdminPin, whose callback opens the management
 * dialog only when the entered text matches the stored admin PIN. "Lupa PIN?" branches into
 * promptRecoveryCode and then promptNewAdminPinAfterRecovery, and both admin-PIN paths end in
 * saveNewAdminPinIfValid. The update check runs its fetch on the IO dispatcher inside the view
 * lifecycle scope.
 */
package id.my.yasnufa.app

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Pengaturan: dark mode, cek update, serta fitur keamanan admin —
 * kelola PIN CBT (gabungan ganti + lihat PIN kiosk) dan ganti PIN
 * Admin (lupa PIN lewat Kode Pemulihan tersedia di dialog verifikasi admin).
 */
class PengaturanFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_pengaturan, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ctx = requireContext()

        val switchDark = view.findViewById<SwitchMaterial>(R.id.switchDarkMode)
        val btnCheckUpdate = view.findViewById<MaterialButton>(R.id.btnCheckUpdate)
        val tvVersion = view.findViewById<TextView>(R.id.tvSettingsVersion)
        val tvKioskPinCurrent = view.findViewById<TextView>(R.id.tvCurrentKioskPin)
        val btnChangeKioskPin = view.findViewById<MaterialButton>(R.id.btnChangeKioskPin)
        val btnManageAdminPin = view.findViewById<MaterialButton>(R.id.btnManageAdminPin)

        // The checked state is set before the listener is attached, so syncing the initial value
        // neither saves the preference nor recreates the activity.
        switchDark.isChecked = AppPrefs.isDarkMode(ctx)
        switchDark.setOnCheckedChangeListener { _, isChecked ->
            AppPrefs.setDarkMode(ctx, isChecked)
            // setDefaultNightMode applies to the whole app, and the preference is saved first so
            // the screen rebuilt by recreate reads the new value back at the isChecked line.
            AppCompatDelegate.setDefaultNightMode(
                if (isChecked) AppCompatDelegate.MODE_NIGHT_YES
                else AppCompatDelegate.MODE_NIGHT_NO
            )
            // recreate rebuilds the host activity and this fragment with it, so the new theme
            // takes effect at once.
            activity?.recreate()
        }

        tvVersion.text = "Nufa One • Versi 2.0"
        btnCheckUpdate.setOnClickListener { checkUpdateManually(btnCheckUpdate) }

        // PIN CBT / kiosk selalu dirahasiakan di layar pengaturan — teks ini
        // sengaja tidak pernah menampilkan nilai PIN-nya.
        tvKioskPinCurrent.text = "PIN CBT: •••••• (khusus admin)"

        // Kedua tombol ini mengutak-atik fitur sensitif — butuh verifikasi
        // PIN Admin dulu sebelum boleh lanjut kelola.
        btnChangeKioskPin.setOnClickListener {
            // onResult(false) arrives on a wrong PIN and nothing opens. Cancel and "Lupa PIN?"
            // never call onResult at all.
            promptAdminPin { ok -> if (ok) manageKioskPinDialog() }
        }
        btnManageAdminPin.setOnClickListener {
            promptAdminPin { ok -> if (ok) manageAdminPinDialog() }
        }
    }

    /** Minta PIN Admin sebelum masuk ke fitur sensitif. */
    private fun promptAdminPin(onResult: (Boolean) -> Unit) {
        val input = EditText(requireContext()).apply {
            // Number class with password variation gives a numeric keypad and masks the digits.
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            hint = "PIN Admin"
        }
        AlertDialog.Builder(requireContext())
            .setTitle("Verifikasi Admin")
            .setMessage("Fitur ini khusus admin yayasan. Masukkan PIN Admin untuk melanjutkan.")
            .setView(input)
            .setPositiveButton("Lanjut") { _, _ ->
                val ok = input.text.toString() == AppPrefs.getAdminPin(requireContext())
                // The check is exact equality on the untrimmed text. On a mismatch the toast is
                // shown and onResult is still called with false.
                if (!ok) Toast.makeText(requireContext(), "PIN Admin salah", Toast.LENGTH_SHORT).show()
                onResult(ok)
            }
            .setNegativeButton("Batal", null)
            .setNeutralButton("Lupa PIN?") { _, _ -> promptRecoveryCode() }
            .show()
    }

    /** Gabungan "lihat PIN CBT saat ini" + "ganti PIN CBT" dalam satu dialog. */
    private fun manageKioskPinDialog() {
        // The kiosk PIN is read once when the dialog is built and shown in its message. A PIN
        // saved from this dialog is not reflected until the dialog is opened again.
        val currentPin = AppPrefs.getKioskPin(requireContext())
        val input = EditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            hint = "PIN baru (kosongkan kalau cuma mau lihat)"
        }
        AlertDialog.Builder(requireContext())
            .setTitle("Kelola PIN CBT")
            .setMessage("PIN CBT saat ini: $currentPin\n\nIsi kolom di bawah untuk mengganti, atau langsung tutup kalau cuma mau melihat.")
            .setView(input)
            .setPositiveButton("Simpan") { _, _ ->
                val newPin = input.text.toString().trim()
                // Empty input means view-only: the dialog closes with no change and no toast.
                if (newPin.isEmpty()) return@setPositiveButton
                // Examples: "123" fails on length, "123456789" fails on length, and "0000" passes.
                if (!isValidPinFormat(newPin)) {
                    Toast.makeText(requireContext(), "PIN harus 4-8 digit angka", Toast.LENGTH_SHORT).show()
                    return@setPositiveButton
                }
                // AlertDialog dismisses on any button press, so a rejected PIN closes the dialog
                // with the old PIN still stored.
                AppPrefs.setKioskPin(requireContext(), newPin)
                Toast.makeText(requireContext(), "PIN CBT berhasil diubah", Toast.LENGTH_SHORT).show()
            }
            .setNegativeButton("Tutup", null)
            .show()
    }

    /** Ganti PIN Admin setelah lolos verifikasi. */
    private fun manageAdminPinDialog() {
        val input = EditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            hint = "PIN Admin baru (4-8 digit)"
        }
        AlertDialog.Builder(requireContext())
            .setTitle("Ganti PIN Admin")
            .setMessage("Masukkan PIN Admin baru. Simpan baik-baik — PIN ini kunci akses ke semua pengaturan admin.")
            .setView(input)
            .setPositiveButton("Simpan") { _, _ ->
                saveNewAdminPinIfValid(input.text.toString().trim())
            }
            .setNegativeButton("Batal", null)
            .show()
    }

    /** Dipanggil dari tombol "Lupa PIN?" di dialog verifikasi admin. */
    private fun promptRecoveryCode() {
        // No inputType is set, so the recovery code may contain any characters. It is passed to
        // isValidRecoveryCode without trimming.
        val input = EditText(requireContext()).apply {
            hint = "Kode Pemulihan"
        }
        AlertDialog.Builder(requireContext())
            .setTitle("Lupa PIN Admin")
            .setMessage("Masukkan Kode Pemulihan (bukan PIN Admin/PIN CBT — kode rahasia terpisah yang tersimpan khusus untuk situasi ini).")
            .setView(input)
            .setPositiveButton("Lanjut") { _, _ ->
                if (AppPrefs.isValidRecoveryCode(input.text.toString())) {
                    // This path is reached only after the recovery code is accepted, and it sets a
                    // new admin PIN without asking for the old one.
                    promptNewAdminPinAfterRecovery()
                } else {
                    Toast.makeText(requireContext(), "Kode Pemulihan salah", Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton("Batal", null)
            .show()
    }

    /**
     * Same save path as manageAdminPinDialog, but with no explanatory message.
     */
    private fun promptNewAdminPinAfterRecovery() {
        val input = EditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            hint = "PIN Admin baru (4-8 digit)"
        }
        AlertDialog.Builder(requireContext())
            .setTitle("Atur PIN Admin Baru")
            .setView(input)
            .setPositiveButton("Simpan") { _, _ ->
                saveNewAdminPinIfValid(input.text.toString().trim())
            }
            .setNegativeButton("Batal", null)
            .show()
    }

    /**
     * Shared by both admin-PIN flows. Invalid input shows a toast and leaves the stored PIN
     * untouched.
     */
    private fun saveNewAdminPinIfValid(newPin: String) {
        if (!isValidPinFormat(newPin)) {
            Toast.makeText(requireContext(), "PIN harus 4-8 digit angka", Toast.LENGTH_SHORT).show()
            return
        }
        AppPrefs.setAdminPin(requireContext(), newPin)
        Toast.makeText(requireContext(), "PIN Admin berhasil diubah", Toast.LENGTH_SHORT).show()
    }

    /**
     * Char.isDigit is Unicode-aware, so non-ASCII decimal digits also satisfy this check. Length
     * is counted in UTF-16 chars.
     */
    private fun isValidPinFormat(pin: String) =
        pin.length in 4..8 && pin.all { it.isDigit() }

    private fun checkUpdateManually(button: MaterialButton) {
        // The button stays disabled until the result returns, so only one check runs at a time
        // from this screen.
        button.isEnabled = false
        button.setText("Memeriksa...")
        viewLifecycleOwner.lifecycleScope.launch {
            // Network work runs off the main thread. A null result falls into the else branch and
            // shows the same "already latest" toast.
            val info = withContext(Dispatchers.IO) { UpdateChecker.fetchLatestVersion() }
            // The button is restored before the isAdded check. This is possible because
            // viewLifecycleOwner's scope is cancelled when the view is destroyed, so the button
            // still belongs to a live view here.
            button.isEnabled = true
            button.setText(R.string.settings_check_update)
            // Guards the requireContext calls below, which would throw once the fragment is
            // detached.
            if (!isAdded) return@launch
            // If the latest versionCode is 21 and the installed one is 20, a notification is
            // stored and a long toast is shown. If both are 20, the else branch runs.
            if (info != null && info.versionCode > BuildConfig.VERSION_CODE) {
                AppPrefs.addNotification(
                    requireContext(),
                    "Update Tersedia (${info.versionName})",
                    info.notes
                )
                (activity as? MainActivity)?.refreshNotifBadge()
                Toast.makeText(requireContext(), "Versi baru ${info.versionName} tersedia", Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(requireContext(), "Aplikasi sudah versi terbaru", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
