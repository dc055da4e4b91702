package app.player

/**
 * progress may be negative, and the updater shows that as 0. A timelineMaxValue at or below 0
 * leaves the slider range unchanged.
 */
data class TimelineUIState(
    val progress: Float,
    val progressTime: String,
    val isSeekable: Boolean,
    val durationTime: String?,
    val timelineMaxValue: Float
) {
    /** The mini player's progress bar (MiniPlayerView.setTimelineState): elapsed and total seconds. */
    val position: Float get() = progress
    val duration: Float get() = timelineMaxValue
}
