package app.albumdetail

import app.logging.Log2
import app.ui.semantics.StationEmpty
import app.ui.semantics.StationFailure
import app.ui.semantics.Success
import media.Album
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine

suspend fun AlbumDetailPlaybackCoroutine(viewModel: PlaylistViewModel) {
    // Observer 3 receives nothing until pageState and errorState have both emitted.
    combine(viewModel.pageState, viewModel.errorState) { albumResult, tracksResult ->
        // A failure on either side wins over empty: Success with StationFailure gives
        // StationFailure, Success with StationEmpty gives StationEmpty.
        if (albumResult is Success && tracksResult is Success) {
            Success(AlbumDetailData(albumResult.data as Album, tracksResult.data as List<*>))
        } else if (albumResult !is StationFailure && tracksResult !is StationFailure) {
            StationEmpty
        } else {
            StationFailure(null)
        }
    }
        .catch { Log2.logError(it) }
        .collect(AlbumDetailObserver(viewModel, 3))
}
