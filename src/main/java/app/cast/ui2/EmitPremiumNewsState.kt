/*
 * Emits the activated or deactivated premium-news component on bufferState, depending on
 * newsUnlocked.
 */
package app.cast.ui2

import ui.components.ComponentKind

suspend fun emitPremiumNewsState(newsUnlocked: Boolean, player: MaxiPlayerViewModel) {
    if (newsUnlocked) {
        player.bufferState.emit(ComponentKind.PREMIUM_NEWS_ACTIVATED)
    } else {
        player.bufferState.emit(ComponentKind.PREMIUM_NEWS_DEACTIVATED)
    }
}
