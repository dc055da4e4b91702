package tracking

/**
 * Play or pause of a song, as the song_play event sends it.
 */
enum class PlaybackAction(val value: String) {
    PLAY("play"),
    PAUSE("pause"),
}
