package app.analytics2

/**
 * The channel that is playing and how long it has played, as the playback_duration event reports
 * it.
 */
data class PlaybackDetails(
    @JvmField val duration: Int,
    @JvmField val channelName: String,
    @JvmField val channelId: String,
    @JvmField val categoryId: String,
)
