package errors

import cast.ConnectionStatus

/**
 * The playback error holder the player view models are given (DependencyProvider passes
 * playback.MediaSessionController): it holds the last player error in errorFlow and retries.
 */
typealias ErrorHandler = playback.MediaSessionController

/** Drops the held error (the error dialog was dismissed), so no retry follows. */
fun ErrorHandler.clear() {
    errorFlow.value = null
}

/**
 * The mini player's state as PlayerViewModel reports it: a player that is ready again (CONNECTED)
 * ends the held error, as the controller's own ready state does.
 */
fun ErrorHandler.onPlayerStateChanged(state: ConnectionStatus) {
    if (state == ConnectionStatus.CONNECTED) errorFlow.value = null
}
