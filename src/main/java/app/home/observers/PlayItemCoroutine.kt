/*
 * Plays a selected item. Albums are tracked and opened as a detail screen instead of being played.
 * Other items are loaded from the repository. A failure is reported on the error channel. A
 * success is tracked and, if a player is attached, turned into a playlist using the first value of
 * subscriptionFlow.
 */
package app.home.observers

import analytics.ContentCategory
import app.dialog.AlbumDetail
import app.error.ErrorEvent
import app.parcel.ParcelWriter
import kotlinx.coroutines.flow.first
import media.AlbumData
import media.AudioItem
import media.SortableMediaItem

internal suspend fun playItemCoroutine(
    item: SortableMediaItem,
    viewModel: BasePlayerViewModel
) {
    if (item is AlbumData) {
        viewModel.tracker.trackSelectContent(
            contentCategory = ContentCategory.ALBUM,
            id = item.id.toString()
        )
        viewModel.navigationEvents.emit(AlbumDetail(item))
        return
    }

    val result = viewModel.stationRepository.loadStation(item.id, item.categoryId, null)

    if (result.isFailure) {
        viewModel.errorChannel.emit(ErrorEvent(result.exceptionOrNull()!!))
    }
    if (result.isSuccess) {
        val station = result.getOrThrow()
        viewModel.trackStationPlayed(station)
        viewModel.player?.let { player ->
            val settings = viewModel.settingsRepository.subscriptionFlow.first()
            player.setPlaylist(ParcelWriter.buildPlaylist(station, settings))
        }
    }
}
