/*
 * Groups the announcement and agenda lists that fetchFeed builds from a single JSON response.
 */
package id.my.yasnufa.app

data class AnnouncementFeed(
    val announcements: List<Announcement>,
    val events: List<AgendaEvent>
)
