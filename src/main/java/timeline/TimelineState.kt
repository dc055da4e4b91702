package timeline

/**
 * Where playback stands in the current item, in seconds, as the mini player's progress bar shows it
 * (MiniPlayerView): the player view model's timeline state (position out of duration, a duration of
 * 0 or less is unknown).
 */
typealias TimelineState = app.player.TimelineUIState
