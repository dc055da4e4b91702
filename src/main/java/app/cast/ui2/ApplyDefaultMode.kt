/*
 * Shows the player's main dialogs on target, then emits DialogCommand(3) on progressState.
 */
package app.cast.ui2

import app.dialog.ContainerViewModel
import app.dialog.DialogCommand

suspend fun applyDefaultMode(target: ContainerViewModel, player: MaxiPlayerViewModel) {
    target.showRequest(player.mainDialogs)
    player.progressState.emit(DialogCommand(3))
}
