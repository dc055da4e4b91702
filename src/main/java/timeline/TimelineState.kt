package timeline

/**
 * Where playback stands in the current item, in seconds: the mini player's progress bar shows
 * position out of duration (a duration of 0 or less is unknown).
 */
data class TimelineState(
    val position: Float,
    val duration: Float,
)
