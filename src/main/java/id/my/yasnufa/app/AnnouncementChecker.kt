package id.my.yasnufa.app

import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject

/**
 * Fetcher untuk feed [Announcement] + [AgendaEvent].
 *
 * Hanya melakukan fetch saat dipanggil. Gagal apapun mengembalikan null.
 */
object AnnouncementChecker {

    /** URL file JSON feed pengumuman & agenda (satu sumber untuk dua tipe). */
    private const val ANNOUNCEMENT_URL =
        "https://portal.example/feed/pengumuman.json"

    /**
     * Mengambil feed (announcements + events) dari JSON config remote.
     *
     * Item tanpa id diabaikan; field yang hilang memakai nilai default.
     *
     * @return [AnnouncementFeed] berisi daftar pengumuman dan daftar agenda,
     *   atau `null` jika fetch gagal karena alasan apapun (jaringan, HTTP error, dsb.).
     */
    fun fetchFeed(): AnnouncementFeed? {
        // Any exception, including a malformed JSON body or the network call failing, ends in null
        // rather than a partial feed.
        return try {
            val conn = URL(ANNOUNCEMENT_URL).openConnection() as HttpURLConnection
            conn.connectTimeout = 8000
            conn.readTimeout = 8000
            conn.requestMethod = "GET"

            // Only exactly 200 counts as success; redirects or other 2xx codes return null without
            // reading a body.
            if (conn.responseCode != 200) {
                conn.disconnect()
                return null
            }

            // The whole body is read into memory before parsing, so the connection can be closed
            // first.
            val response = conn.inputStream.bufferedReader().use { it.readText() }
            conn.disconnect()

            val json = JSONObject(response)

            val announcements = mutableListOf<Announcement>()
            val announcementsArray = json.optJSONArray("announcements")
            if (announcementsArray != null) {
                for (i in 0 until announcementsArray.length()) {
                    // Non-object entries are skipped instead of failing the whole feed.
                    val obj = announcementsArray.optJSONObject(i) ?: continue
                    val id = obj.optString("id")
                    // optString yields an empty string for a missing id, so this drops items
                    // without one.
                    if (id.isBlank()) continue
                    announcements.add(
                        Announcement(
                            id = id,
                            title = obj.optString("title", "Pengumuman"),
                            message = obj.optString("message", ""),
                            timestamp = obj.optLong("timestamp", System.currentTimeMillis())
                        )
                    )
                }
            }

            val events = mutableListOf<AgendaEvent>()
            val eventsArray: JSONArray? = json.optJSONArray("events")
            if (eventsArray != null) {
                for (i in 0 until eventsArray.length()) {
                    val obj = eventsArray.optJSONObject(i) ?: continue
                    val id = obj.optString("id")
                    if (id.isBlank()) continue
                    events.add(
                        AgendaEvent(
                            id = id,
                            title = obj.optString("title", "Agenda"),
                            timestamp = obj.optLong("timestamp", System.currentTimeMillis()),
                            location = obj.optString("location", "")
                        )
                    )
                }
            }

            // Either list may be empty when its array is absent or every item was skipped.
            AnnouncementFeed(announcements, events)
        } catch (e: Exception) {
            null
        }
    }
}
