package app.player2

import cast.ConnectionStatus

/**
 * Data class representing the state of the mini player
 */
data class MiniPlayerState(
    val playerState: ConnectionStatus,
    val canPause: Boolean
)
