/*
 * Emits a Warning snackbar carrying SkipLimit(0) on the player's sleepTimerState.
 */
package app.cast.ui2

import app.event.SkipLimit
import app.event.SnackbarType

suspend fun emitWarningMessage(player: MaxiPlayerViewModel) {
    player.sleepTimerState.emit(ResourceMessage(SnackbarType.Warning, SkipLimit(0), 2132083295))
}
