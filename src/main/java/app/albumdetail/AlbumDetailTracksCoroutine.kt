package app.albumdetail

import app.player.CatchHandler
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine

suspend fun AlbumDetailTracksCoroutine(viewModel: PlaylistViewModel) {
    // Emits nothing until both playingState and errorState have produced a value.
    combine(viewModel.playingState, viewModel.errorState, HasPlayableTracksCoroutine(3, null))
        .catch(CatchHandler(3, null, 4))
        .collect(AlbumDetailObserver(viewModel, 1))
}
