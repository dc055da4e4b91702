/*
 * Shows main or secondary dialogs by playback mode, then emits DialogCommand(3) on progressState.
 */
package app.cast.ui2

import app.dialog.ContainerViewModel
import app.dialog.DialogCommand
import app.player2.PlaybackMode

suspend fun applyPlaybackMode(mode: PlaybackMode, target: ContainerViewModel, player: MaxiPlayerViewModel) {
    when (mode) {
        PlaybackMode.MAIN -> target.showRequest(player.mainDialogs)
        PlaybackMode.SECONDARY -> target.showRequest(player.secondaryDialogs)
    }
    // This runs after either branch's showRequest returns.
    player.progressState.emit(DialogCommand(3))
}
