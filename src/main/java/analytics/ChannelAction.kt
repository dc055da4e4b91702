package analytics

/**
 * Adding or removing a channel from the favourites; the value is the event's name.
 */
enum class ChannelAction(val value: String) {
    ADD("favorite_add"),
    REMOVE("favorite_remove"),
}
