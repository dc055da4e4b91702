/*
 * Acts on a cast item for the current media item. Save and SaveToggled add or remove it as a
 * favorite through preferences, then show a snackbar on sleepTimerState and track the change.
 * Other actions are mapped to a component kind that is emitted on bufferState.
 */
package app.cast.ui2

import app.cast.ui.CastItem
import analytics.ChannelAction
import app.event.FavoriteAdd
import app.event.FavoriteRemove
import app.event.SnackbarType
import kotlinx.coroutines.launch
import timber.log.Timber
import ui.components.ComponentKind

suspend fun loadMediaItem(player: MaxiPlayerViewModel, action: CastItem) {
    // The function returns with no effect when there is no player or no current item.
    val controller = player.player ?: return
    val item = controller.controller.currentMediaItem ?: return
    val repo = player.preferences
    val mediaId = item.mediaId
    val channelName = item.mediaMetadata.title.toString()
    when (action) {
        CastItem.Save -> {
            // mediaId must be numeric, since toInt throws NumberFormatException otherwise.
            val result = repo.addFavorite(mediaId.toInt())
            result.onSuccess { label ->
                player.sleepTimerState.emit(TextMessage(SnackbarType.Success, FavoriteAdd.instance, label.value))
                player.tracking.trackChannelStart(ChannelAction.ADD, mediaId, channelName)
            }
            // A failure logs its message, then launches the error snackbar in player.scope without
            // waiting for it.
            result.onFailure { throwable ->
                Timber.e(throwable.message)
                player.scope.launch { emitErrorMessage(player) }
            }
        }

        CastItem.SaveToggled -> {
            val result = repo.removeFavorite(mediaId.toInt())
            result.onSuccess { label ->
                player.sleepTimerState.emit(TextMessage(SnackbarType.Warning, FavoriteRemove.instance, label.value))
                player.tracking.trackChannelStart(ChannelAction.REMOVE, mediaId, channelName)
            }
            // Unlike Save, a removal failure is not logged.
            result.onFailure {
                player.scope.launch { emitErrorMessage(player) }
            }
        }

        else -> {
            // The remaining actions open a component, chosen by their declaration order.
            val kind = when (action.ordinal) {
                0 -> ComponentKind.CAST
                1, 2 -> ComponentKind.EQUALIZER
                5, 6 -> ComponentKind.PREMIUM_NEWS
                7 -> ComponentKind.SLEEPTIMER
                9 -> ComponentKind.SHARE
                10 -> ComponentKind.EXTENDED_FUNCTIONS
                else -> null
            }
            // Unmatched ordinals, such as 8 or any above 10, give null and emit nothing, while
            // ordinal 2 gives EQUALIZER.
            if (kind != null) {
                player.bufferState.emit(kind)
            }
        }
    }
}
