package app.billing.mapping

import app.media.MediaItemFactory
import app.tasks.ConstraintHelpers
import app.ui.semantics.StationFailure
import app.ui.semantics.Success

/**
 * Emits exactly one result to playbackState. With no controller or no current item it emits a
 * failure with no cause and loads nothing.
 */
suspend fun PlaybackController.syncMetadata() {
    val controller = player?.controller
    val item = controller?.H0()
    if (controller == null || item == null) {
        playbackState.emit(StationFailure(null))
        return
    }
    val extras = item.s.b0?.let(ConstraintHelpers::fromBundle)
    // -1 when the extras carry no usable number
    val parsedSnapshotId = extras?.trackNumber
        ?.takeIf { it.isNotBlank() }
        ?.toInt()
        ?: -1
    val itemId = MediaItemFactory.getIndex(item)
    playbackState.emit(
        playerStore.loadItem(itemId, parsedSnapshotId, null)
            .fold(::Success, ::StationFailure),
    )
}
