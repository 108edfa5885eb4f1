/*
 * Stores one username and password per origin string in an encrypted SharedPreferences file, each
 * pair as a small JSON object under the key prefix plus the origin. Each call builds the encrypted
 * preferences again from an AES-256-GCM master key. Every operation catches exceptions: save and
 * clear then do nothing, and get returns null, which has() reports as false.
 */
package id.my.yasnufa.app

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import org.json.JSONObject

/**
 * Penyimpan kredensial (username/password) per origin,
 * dienkripsi via EncryptedSharedPreferences.
 */
object CredentialStore {

    private const val FILE_NAME = "nufa_one_secure_credentials"
    private const val KEY_PREFIX = "cred_"

    /**
     * Created again on every call, with keys encrypted by AES-256-SIV and values by AES-256-GCM.
     */
    private fun prefs(context: Context): SharedPreferences = EncryptedSharedPreferences.create(
        context.applicationContext,
        FILE_NAME,
        MasterKey.Builder(context.applicationContext)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    fun save(context: Context, origin: String, username: String, password: String) {
        val json = JSONObject().apply {
            put("username", username)
            put("password", password)
        }
        try {
            // Saving again for the same origin overwrites the earlier pair.
            prefs(context).edit().putString(KEY_PREFIX + origin, json.toString()).apply()
        } catch (_: Exception) {
        }
    }

    fun get(context: Context, origin: String): Pair<String, String>? {
        return try {
            val raw = prefs(context).getString(KEY_PREFIX + origin, null) ?: return null
            val json = JSONObject(raw)
            // An entry missing either field reads as null, like an absent entry or a decryption
            // failure.
            json.getString("username") to json.getString("password")
        } catch (_: Exception) {
            null
        }
    }

    fun has(context: Context, origin: String): Boolean = get(context, origin) != null

    fun clear(context: Context, origin: String) {
        try {
            prefs(context).edit().remove(KEY_PREFIX + origin).apply()
        } catch (_: Exception) {
        }
    }
}
