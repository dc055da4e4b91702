package app.billing.mapping

import app.ui.semantics.StationFailure
import app.ui.semantics.Success

/**
 * Emits exactly one result to playbackState. With no controller or no current item it emits a
 * failure with no cause and loads nothing.
 */
suspend fun PlaybackController.syncMetadata() {
    val controller = player?.controller
    val item = controller?.currentMediaItem
    if (controller == null || item == null) {
        playbackState.emit(StationFailure(null))
        return
    }
    // The category of the station, from the extras the browse tree writes; -1 when the extras
    // carry no usable number
    val parsedSnapshotId = item.mediaMetadata.extras?.getString("key:categoryId")
        ?.takeIf { it.isNotBlank() }
        ?.toIntOrNull()
        ?: -1
    val itemId = item.mediaId.toInt()
    playbackState.emit(
        playerStore.loadStation(itemId, parsedSnapshotId, null)
            .fold(::Success, ::StationFailure),
    )
}
