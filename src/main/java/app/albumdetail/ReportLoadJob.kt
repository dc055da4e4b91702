package app.albumdetail

import app.error.ErrorEvent
import app.parcel.ParcelWriter

internal suspend fun PlaylistViewModel.reportLoad(offset: Int, limit: Int, position: Int, scrollY: Int?) {
    val result = repository.fetchPage(offset, limit, null)
    result.onFailure {
        errorChannel.emit(ErrorEvent(it))
    }.onSuccess { mediaUrl ->
        trackStationPlayed(mediaUrl)
        // With no player attached, the play is still tracked but no playlist is set.
        player?.setPlaylist(ParcelWriter.buildPlaylist(mediaUrl, pager.value, position, scrollY))
    }
}
