/*
 * Holds one agenda item parsed from the feed; a missing timestamp defaults to fetch time in
 * milliseconds.
 */
package id.my.yasnufa.app

data class AgendaEvent(
    val id: String,
    val title: String,
    val timestamp: Long,
    val location: String
)
