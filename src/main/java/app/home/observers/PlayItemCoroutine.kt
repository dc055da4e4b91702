package app.home.observers

import analytics.ContentCategory
import app.dialog.AlbumDetail
import app.errors.StationLoadError
import app.review.ParcelWriter
import kotlinx.coroutines.flow.first
import media.AlbumData
import media.AudioItem
import media.SortableMediaItem

internal suspend fun playItemCoroutine(
    item: SortableMediaItem,
    viewModel: BasePlayerViewModel
) {
    // Albums open their detail screen and return early, so no station is fetched or played for
    // them.
    if (item is AlbumData) {
        viewModel.tracker.trackSelectContent(
            contentCategory = ContentCategory.ALBUM,
            itemUrl = item.id2.toString()
        )
        viewModel.navigationEvents.emit(AlbumDetail(item))
        return
    }

    val result = viewModel.stationRepository.getStation(item.id, item.categoryId, null)

    if (result.isFailure) {
        viewModel.errorChannel.emit(StationLoadError(result.exceptionOrNull()!!))
    }
    if (result.isSuccess) {
        // A successful getStation result must be an AudioItem, or this cast throws
        // ClassCastException.
        val station = result.getOrNull() as AudioItem
        viewModel.trackStationPlayed(station)
        // With no attached player, the play is still tracked but no playlist is set.
        viewModel.currentPlayer?.let { player ->
            val settings = viewModel.settingsRepository.settingFlow.first()
            player.setPlaylist(ParcelWriter.buildPlaylist(station, settings))
        }
    }
}
