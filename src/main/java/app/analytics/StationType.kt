package app.analytics

/**
 * The kind of a station as the channel start/stop events report it ("channel_type"): [value] is
 * the string sent. Category items are not playable and send no event.
 */
enum class StationType(val value: String) {
    ALBUM("album"),
    LIVE("live"),
    CHANNEL("channel"),
    CATEGORY("category"),
}
