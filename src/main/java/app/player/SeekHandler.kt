package app.player

/**
 * Takes the timeline slider's moves: a committed position (isDragged) seeks the player, any
 * other only moves the shown progress. The position is in seconds.
 */
interface SeekHandler {
    fun seekTo(position: Float, isDragged: Boolean)
}
