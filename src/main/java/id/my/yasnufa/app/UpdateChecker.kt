/*
 * Fetches a JSON record of the latest release with a blocking HTTP GET and maps it into
 * UpdateInfo, turning every failure into null. Since it does network I/O on the calling thread, it
 * must run off the Android main thread.
 */
package id.my.yasnufa.app

import java.net.HttpURLConnection
import java.net.URL

import org.json.JSONObject

object UpdateChecker {
    private const val VERSION_CHECK_URL =
        "https://updates.example/app/app-version.json"

    /** Ambil info versi terbaru dari server. Return null jika gagal / offline. */
    fun fetchLatestVersion(): UpdateInfo? {
        return try {
            val conn = URL(VERSION_CHECK_URL).openConnection() as HttpURLConnection
            conn.connectTimeout = 8000
            conn.readTimeout = 8000
            conn.requestMethod = "GET"
            // Only status 200 is accepted; any other status disconnects and returns null.
            if (conn.responseCode != 200) {
                conn.disconnect()
                return null
            }

            val json = conn.inputStream.bufferedReader().use { it.readText() }
            conn.disconnect()
            // The version code, version name and APK URL are required, so a missing key throws
            // JSONException and ends in null; notes default to "".
            val o = JSONObject(json)
            UpdateInfo(
                versionCode = o.getInt("version_code"),
                versionName = o.getString("version_name"),
                apkUrl = o.getString("apk_url"),
                notes = o.optString("notes", ""),
            )
        } catch (e: Exception) {
            // Timeouts, I/O and parse errors all end here, so a caller cannot tell being offline
            // from bad data.
            null
        }
    }
}
