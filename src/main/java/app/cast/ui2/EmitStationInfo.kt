/*
 * Records an INFO_STATION item click, then emits INFO_CHANNEL on bufferState.
 */
package app.cast.ui2

import analytics.AccountAction
import ui.components.ComponentKind

suspend fun emitStationInfo(player: MaxiPlayerViewModel) {
    player.tracking.trackItemClick(AccountAction.INFO_STATION)
    player.bufferState.emit(ComponentKind.INFO_CHANNEL)
}
