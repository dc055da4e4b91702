/*
 * Loads the station and gives the player a playlist built from it, the current subscription and
 * the first position album songs, using buildPlaylistWithLimit with 4. When cancelled, it clears
 * the player instead. Load failures go to errorChannel.
 */
package app.albumdetail

import app.error.ErrorEvent
import app.parcel.ParcelWriter

internal suspend fun PlaylistViewModel.refresh(albumId: Int, albumCategoryId: Int, position: Int) {
    if (cancelledState.value) {
        player?.controller?.clearMediaItems()
        return
    }
    val result = repository.loadStation(albumId, albumCategoryId, null)
    result.onFailure {
        errorChannel.emit(ErrorEvent(it))
    }.onSuccess { mediaUrl ->
        trackStationPlayed(mediaUrl)
        player?.setPlaylist(ParcelWriter.buildPlaylistWithLimit(mediaUrl, pager.value, albumSongs.take(position), 4))
    }
}
