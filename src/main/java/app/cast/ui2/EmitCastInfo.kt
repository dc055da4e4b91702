/*
 * Emits the CAST_INFO component kind on the player's bufferState.
 */
package app.cast.ui2

import ui.components.ComponentKind

suspend fun emitCastInfo(player: MaxiPlayerViewModel) {
    player.bufferState.emit(ComponentKind.CAST_INFO)
}
