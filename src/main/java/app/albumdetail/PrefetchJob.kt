package app.albumdetail

import media.Album
import app.ui.semantics.StationFailure
import app.ui.semantics.Success

internal suspend fun PlaylistViewModel.prefetch(albumId: Int, albumCategoryId: Int) {
    val result = repository.loadStation(albumId, albumCategoryId, null)
    result.onSuccess { episodes ->
        // Only an album result is published; anything else counts as a failure
        val album = episodes as? Album
        if (album != null) {
            pageState.emit(Success(album))
        } else {
            pageState.emit(StationFailure(null))
        }
    }.onFailure {
        // A failed fetch passes its exception on to StationFailure.
        pageState.emit(StationFailure(it))
    }
}
