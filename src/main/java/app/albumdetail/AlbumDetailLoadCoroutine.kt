package app.albumdetail

import app.ui.semantics.StationFailure
import app.ui.semantics.Success

/**
 * Loads the songs at [offset] and publishes them, or a failure state, to the episodes state.
 */
suspend fun AlbumDetailLoadCoroutine(viewModel: PlaylistViewModel, offset: Int) {
    // Exactly one branch runs, depending on whether the load succeeded.
    viewModel.repository.load(offset)
        .onSuccess { songs ->
            viewModel.episodesState.emit(Success(songs))
            viewModel.repository.load(offset)
        }
        .onFailure {
            // The failure's exception is dropped; StationFailure gets null.
            viewModel.episodesState.emit(StationFailure(null))
        }
}
