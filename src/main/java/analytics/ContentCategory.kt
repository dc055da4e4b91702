package analytics

/**
 * The content_type of a select_content event.
 */
enum class ContentCategory(val value: String) {
    LIVE("live"),
    CHANNEL("channel"),
    ALBUM("album"),
    MOOD("mood"),
    CATEGORY("category"),
    GENERAL("general"),
}
