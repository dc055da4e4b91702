package state

import androidx.media3.common.Player
import cast.ConnectionStatus

/**
 * Maps a media3 playback state to the mini player's state: a ready player plays (CONNECTED) or is
 * paused (IDLE) as playWhenReady says, and an idle player that is about to play counts as buffering.
 */
fun resolvePlayerState(playbackState: Int, playWhenReady: Boolean): ConnectionStatus = when (playbackState) {
    Player.STATE_BUFFERING -> ConnectionStatus.BUFFERING
    Player.STATE_READY -> if (playWhenReady) ConnectionStatus.CONNECTED else ConnectionStatus.IDLE
    Player.STATE_ENDED -> ConnectionStatus.ENDED
    else -> if (playWhenReady) ConnectionStatus.BUFFERING else ConnectionStatus.IDLE
}

/**
 * A player that starts playing shows as playing (CONNECTED), one that stops playing while it
 * played as paused (IDLE); one that buffers or has ended keeps its state.
 */
fun updatePlayerState(current: ConnectionStatus, isActive: Boolean): ConnectionStatus = when {
    isActive -> ConnectionStatus.CONNECTED
    current == ConnectionStatus.CONNECTED -> ConnectionStatus.IDLE
    else -> current
}
