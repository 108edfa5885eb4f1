package id.my.yasnufa.app

/**
 * Stored by name; an unknown or missing name reads back as LAINNYA.
 */
enum class NotificationType {
    UPDATE,
    PENGUMUMAN,
    LAINNYA;

    companion object {
        /**
         * The match is exact and case-sensitive, so null, blank or lowercase names all give
         * LAINNYA.
         */
        fun fromRaw(raw: String?): NotificationType =
            values().firstOrNull { it.name == raw } ?: LAINNYA
    }
}
