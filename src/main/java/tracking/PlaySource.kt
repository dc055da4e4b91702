package tracking

/**
 * The player that a song_play event comes from.
 */
enum class PlaySource(val value: String) {
    MINI("mini"),
    MAXI("maxi"),
}
