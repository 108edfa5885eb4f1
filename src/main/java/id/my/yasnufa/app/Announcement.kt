/*
 * Holds one feed announcement; items with a blank id are skipped, and a missing title becomes
 * "Pengumuman".
 */
package id.my.yasnufa.app

data class Announcement(
    val id: String,
    val title: String,
    val message: String,
    val timestamp: Long
)
