/*
 * Records an INFO_METADATA item click, then emits INFO_TITLE on bufferState.
 */
package app.cast.ui2

import analytics.AccountAction
import ui.components.ComponentKind

suspend fun emitTitleInfo(player: MaxiPlayerViewModel) {
    player.tracking.trackItemClick(AccountAction.INFO_METADATA)
    player.bufferState.emit(ComponentKind.INFO_TITLE)
}
