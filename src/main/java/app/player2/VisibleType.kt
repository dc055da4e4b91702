package app.player2

/**
 * Which badge a non-subscriber sees on free or live content.
 */
enum class VisibleType {
    FREE,
    LIVE,
}
