/*
 * Emits a generic Error snackbar on the player's sleepTimerState.
 */
package app.cast.ui2

import app.event.GenericError
import app.event.SnackbarType

suspend fun emitErrorMessage(player: MaxiPlayerViewModel) {
    player.sleepTimerState.emit(ResourceMessage(SnackbarType.Error, GenericError.instance, 2132082969))
}
