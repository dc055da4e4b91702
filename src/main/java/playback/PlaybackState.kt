package playback

/** The maxi player's playback state, from the media3 state and the playing flag. */
enum class PlaybackState {
    IDLE,
    BUFFERING,
    PLAYING,
    PAUSED,
    ENDED,
}
