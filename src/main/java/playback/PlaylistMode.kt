package playback

/**
 * How CastSwitchingPlayer's queue was set: one stream (zero or one item) or a playlist.
 */
enum class PlaylistMode {
    Stream,
    Playlist,
}
