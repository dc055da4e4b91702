package state

import androidx.media3.common.Player
import cast.ConnectionStatus

/**
 * Maps a media3 playback state to the mini player's state; an idle player that is about to play
 * counts as buffering.
 */
fun resolvePlayerState(playbackState: Int, playWhenReady: Boolean): ConnectionStatus = when (playbackState) {
    Player.STATE_BUFFERING -> ConnectionStatus.BUFFERING
    Player.STATE_READY -> ConnectionStatus.CONNECTED
    Player.STATE_ENDED -> ConnectionStatus.ENDED
    else -> if (playWhenReady) ConnectionStatus.BUFFERING else ConnectionStatus.IDLE
}

/**
 * A session that is no longer active shows as idle; an active one keeps its state.
 */
fun updatePlayerState(current: ConnectionStatus, isActive: Boolean): ConnectionStatus =
    if (isActive) current else ConnectionStatus.IDLE
