/*
 * Does the same load as refresh but without the cancel check, and passes scrollY to buildPlaylist.
 * Failures are sent to errorChannel.
 */
package app.albumdetail

import app.error.ErrorEvent
import app.parcel.ParcelWriter

internal suspend fun PlaylistViewModel.reportLoad(albumId: Int, albumCategoryId: Int, position: Int, scrollY: Int?) {
    val result = repository.loadStation(albumId, albumCategoryId, null)
    result.onFailure {
        errorChannel.emit(ErrorEvent(it))
    }.onSuccess { mediaUrl ->
        trackStationPlayed(mediaUrl)
        // take(0) gives no songs, and a negative position makes take throw
        // IllegalArgumentException.
        player?.setPlaylist(ParcelWriter.buildPlaylist(mediaUrl, pager.value, albumSongs.take(position), scrollY))
    }
}
