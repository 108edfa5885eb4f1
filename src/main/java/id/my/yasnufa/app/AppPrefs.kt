/*
 * Keeps the app's local settings and cached data in one private SharedPreferences file: the theme
 * flag, user identity, push token, kiosk and admin PINs, home menu layout, a capped notification
 * list, and cached announcements and agenda events. Lists are stored as JSON array strings and
 * parsed on every read, so each getter builds a fresh list and each writer replaces the whole
 * stored string. Notification writes are read-modify-write: they load the list through
 * getNotifications, which drops entries older than three days, then save the result, so expired
 * items vanish on the next write. Writes use apply(), which queues them rather than waiting for
 * disk.
 */
package id.my.yasnufa.app

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject
import java.security.MessageDigest

object AppPrefs {

    private const val PREF_NAME = "nufa_one_prefs"
    private const val KEY_DARK_MODE = "dark_mode"
    private const val KEY_NOTIFICATIONS = "notifications"
    private const val KEY_FAVORITE_MENU_IDS = "favorite_menu_ids"
    private const val KEY_OTHER_MENU_IDS = "other_menu_ids"
    private const val KEY_USER_NAME = "user_name"
    private const val KEY_USER_CONTACT = "user_contact"
    private const val KEY_FCM_TOKEN = "fcm_token"
    private const val KEY_KIOSK_PIN = "kiosk_pin"
    private const val KEY_ADMIN_PIN = "admin_pin"
    private const val DEFAULT_KIOSK_PIN = "246810"
    private const val DEFAULT_ADMIN_PIN = "778899"
    /** SHA-256 of the recovery code in hex: the package holds the digest, not the code. */
    private const val ADMIN_RECOVERY_CODE_SHA256 = "e6e973034fe25f65c0c7abee2c6dda14e62bb9cc7bff3252ed229457f557420b"
    private const val MAX_NOTIFICATIONS = 50
    private const val NOTIFICATION_MAX_AGE_DAYS = 3
    /**
     * 3 days × 24 × 60 × 60 × 1000 = 259,200,000 ms; the Long literals make the product a Long.
     */
    private const val NOTIFICATION_MAX_AGE_MS = NOTIFICATION_MAX_AGE_DAYS * 24L * 60L * 60L * 1000L
    private const val KEY_ANNOUNCEMENTS_CACHE = "announcements_cache"
    private const val KEY_AGENDA_CACHE = "agenda_cache"

    /**
     * Going through the application context means every caller, whatever Activity or Service it
     * passes, reaches the same file.
     */
    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    fun isDarkMode(context: Context): Boolean = prefs(context).getBoolean(KEY_DARK_MODE, false)

    fun setDarkMode(context: Context, enabled: Boolean) {
        prefs(context).edit().putBoolean(KEY_DARK_MODE, enabled).apply()
    }

    /**
     * A missing key yields an empty string, never null.
     */
    fun getUserName(context: Context): String = prefs(context).getString(KEY_USER_NAME, "") ?: ""

    fun getUserContact(context: Context): String =
        prefs(context).getString(KEY_USER_CONTACT, "") ?: ""

    /**
     * Both values are trimmed before storing, so hasIdentity below sees a name of only spaces as
     * blank.
     */
    fun saveIdentity(context: Context, name: String, contact: String) {
        prefs(context).edit()
            .putString(KEY_USER_NAME, name.trim())
            .putString(KEY_USER_CONTACT, contact.trim())
            .apply()
    }

    /**
     * Only the name is checked; a stored contact with a blank name still counts as no identity.
     */
    fun hasIdentity(context: Context): Boolean = getUserName(context).isNotBlank()

    /** Token FCM perangkat. */
    fun saveFcmToken(context: Context, token: String) {
        prefs(context).edit().putString(KEY_FCM_TOKEN, token).apply()
    }

    fun getFcmToken(context: Context): String? = prefs(context).getString(KEY_FCM_TOKEN, null)

    /**
     * Returns the built-in default until setKioskPin has stored a value; the setter only trims the
     * PIN.
     */
    fun getKioskPin(context: Context): String =
        prefs(context).getString(KEY_KIOSK_PIN, null) ?: DEFAULT_KIOSK_PIN

    fun setKioskPin(context: Context, pin: String) {
        prefs(context).edit().putString(KEY_KIOSK_PIN, pin.trim()).apply()
    }

    /**
     * Same fallback rule as the kiosk PIN, with its own default and key.
     */
    fun getAdminPin(context: Context): String =
        prefs(context).getString(KEY_ADMIN_PIN, null) ?: DEFAULT_ADMIN_PIN

    fun setAdminPin(context: Context, pin: String) {
        prefs(context).edit().putString(KEY_ADMIN_PIN, pin.trim()).apply()
    }

    /**
     * Hashes the trimmed code's UTF-8 bytes, writes each byte as two lowercase hex digits, and
     * compares the 64-character result with the stored digest, so spaces around the typed code do
     * not matter.
     */
    fun isValidRecoveryCode(code: String): Boolean =
        MessageDigest.getInstance("SHA-256").digest(code.trim().toByteArray())
            .joinToString("") { "%02x".format(it) } == ADMIN_RECOVERY_CODE_SHA256

    /** Pasangan (id favorit, id lainnya). Urutan tersimpan dipertahankan; id tak dikenal dibuang, id baru masuk favorit. */
    fun getMenuLayout(context: Context, allIds: List<String>): Pair<List<String>, List<String>> {
        val savedFav = getStringList(context, KEY_FAVORITE_MENU_IDS)
        val savedOther = getStringList(context, KEY_OTHER_MENU_IDS)
        // Nothing saved yet, or neither entry parses: every id starts as a favorite in the given
        // order.
        if (savedFav == null && savedOther == null) return allIds to emptyList()

        val known = allIds.toSet()
        val fav = (savedFav ?: emptyList()).filter { it in known }.toMutableList()
        val other = (savedOther ?: emptyList()).filter { it in known }.toMutableList()
        // Example: allIds [a,b,c,d], saved favorites [c,x], saved others [a] gives fav [c] and
        // other [a] after dropping x; placed is {c,a}, so b and d are appended and the result is
        // ([c,b,d], [a]).
        val placed = (fav + other).toSet()
        fav.addAll(allIds.filter { it !in placed })
        return fav to other
    }

    /** Simpan susunan dan kategori menu. */
    fun saveMenuLayout(context: Context, favoriteIds: List<String>, otherIds: List<String>) {
        saveStringList(context, KEY_FAVORITE_MENU_IDS, favoriteIds)
        saveStringList(context, KEY_OTHER_MENU_IDS, otherIds)
    }

    /** Null = belum pernah disimpan atau tidak terbaca; list = urutan tersimpan. */
    private fun getStringList(context: Context, key: String): List<String>? {
        // A missing key returns null, and so does a stored value that fails to parse.
        val raw = prefs(context).getString(key, null) ?: return null
        return try {
            val arr = JSONArray(raw)
            (0 until arr.length()).map { arr.getString(it) }
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Overwrites the whole list for the key; saveMenuLayout stores the two lists under separate
     * keys with separate commits.
     */
    private fun saveStringList(context: Context, key: String, ids: List<String>) {
        val arr = JSONArray()
        ids.forEach { arr.put(it) }
        prefs(context).edit().putString(key, arr.toString()).apply()
    }

    /**
     * The id is "local_" plus the current millisecond, so two calls in the same millisecond share
     * an id and the second is skipped by upsertNotification.
     */
    fun addNotification(context: Context, title: String, message: String) {
        upsertNotification(
            context,
            "local_${System.currentTimeMillis()}",
            title,
            message,
            System.currentTimeMillis(),
            NotificationType.LAINNYA
        )
    }

    /** Simpan notifikasi (idempoten berdasarkan id). */
    fun upsertNotification(
        context: Context,
        id: String,
        title: String,
        message: String,
        timestamp: Long,
        type: NotificationType
    ) {
        val current = getNotifications(context).toMutableList()
        // An id already in the unexpired list makes the call do nothing, so a repeated delivery
        // keeps the first copy and its read state; an id whose entry has expired is added again.
        if (current.any { it.id == id }) return

        current.add(NotificationItem(id, title, message, timestamp, read = false, type = type))
        // Newest first, capped at 50: adding a 51st item drops the oldest.
        val sorted = current.sortedByDescending { it.timestamp }.take(MAX_NOTIFICATIONS)
        saveNotifications(context, sorted)
    }

    fun getNotifications(context: Context): List<NotificationItem> {
        val raw = prefs(context).getString(KEY_NOTIFICATIONS, null) ?: return emptyList()
        // Older entries are left out of the result but stay in storage until the next save
        // rewrites the list.
        val cutoff = System.currentTimeMillis() - NOTIFICATION_MAX_AGE_MS
        return try {
            val arr = JSONArray(raw)
            (0 until arr.length()).mapNotNull { index ->
                val obj = arr.getJSONObject(index)
                val timestamp = obj.getLong("timestamp")
                if (timestamp < cutoff) null
                else NotificationItem(
                    id = obj.optString("id", obj.optLong("id").toString()),
                    title = obj.getString("title"),
                    message = obj.optString("message", ""),
                    timestamp = timestamp,
                    read = obj.optBoolean("read", false),
                    type = NotificationType.fromRaw(obj.optString("type", null))
                )
            }
        } catch (_: Exception) {
            // One malformed entry, such as a missing title or timestamp, empties the whole result
            // rather than skipping that entry.
            emptyList()
        }
    }

    fun hasUnreadNotifications(context: Context): Boolean =
        getNotifications(context).any { !it.read }

    fun markAllNotificationsRead(context: Context) {
        // Rewriting the list also persists the pruning of expired entries.
        saveNotifications(context, getNotifications(context).map { it.copy(read = true) })
    }

    private fun saveNotifications(context: Context, items: List<NotificationItem>) {
        val arr = JSONArray()
        items.forEach {
            arr.put(JSONObject().apply {
                put("id", it.id)
                put("title", it.title)
                put("message", it.message)
                put("timestamp", it.timestamp)
                put("read", it.read)
                // The type is stored by enum name and read back through NotificationType.fromRaw.
                put("type", it.type.name)
            })
        }
        prefs(context).edit().putString(KEY_NOTIFICATIONS, arr.toString()).apply()
    }

    /**
     * Replaces the whole cache; order is not changed here, since the getter sorts on read.
     */
    fun saveAnnouncementsCache(context: Context, list: List<Announcement>) {
        val arr = JSONArray()
        list.forEach {
            arr.put(JSONObject().apply {
                put("id", it.id)
                put("title", it.title)
                put("message", it.message)
                put("timestamp", it.timestamp)
            })
        }
        prefs(context).edit().putString(KEY_ANNOUNCEMENTS_CACHE, arr.toString()).apply()
    }

    fun getAnnouncementsCache(context: Context): List<Announcement> {
        val raw = prefs(context).getString(KEY_ANNOUNCEMENTS_CACHE, null) ?: return emptyList()
        return try {
            val arr = JSONArray(raw)
            (0 until arr.length()).map { index ->
                val obj = arr.getJSONObject(index)
                // An entry missing id, title or timestamp empties the whole result; message alone
                // defaults to an empty string.
                Announcement(
                    id = obj.getString("id"),
                    title = obj.getString("title"),
                    message = obj.optString("message", ""),
                    timestamp = obj.getLong("timestamp")
                )
            }.sortedByDescending { it.timestamp }
        } catch (_: Exception) {
            emptyList()
        }
    }

    /**
     * Replaces the whole cache; the getter sorts on read.
     */
    fun saveAgendaCache(context: Context, list: List<AgendaEvent>) {
        val arr = JSONArray()
        list.forEach { event ->
            arr.put(JSONObject().apply {
                put("id", event.id)
                put("title", event.title)
                put("timestamp", event.timestamp)
                put("location", event.location)
            })
        }
        prefs(context).edit().putString(KEY_AGENDA_CACHE, arr.toString()).apply()
    }

    fun getAgendaCache(context: Context): List<AgendaEvent> {
        val raw = prefs(context).getString(KEY_AGENDA_CACHE, null) ?: return emptyList()
        return try {
            val arr = JSONArray(raw)
            (0 until arr.length()).map { index ->
                val obj = arr.getJSONObject(index)
                AgendaEvent(
                    id = obj.getString("id"),
                    title = obj.getString("title"),
                    timestamp = obj.getLong("timestamp"),
                    location = obj.optString("location", "")
                )
            }.sortedBy { it.timestamp }
        } catch (_: Exception) {
            emptyList()
        }
    }
}
