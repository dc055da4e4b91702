package app.albumdetail

import app.ui.semantics.StationFailure
import app.ui.semantics.Success

/**
 * Loads the songs of the album whose id is [offset] and publishes them, or a failure state, to the
 * episodes state.
 */
suspend fun AlbumDetailLoadCoroutine(viewModel: PlaylistViewModel, offset: Int) {
    // Exactly one branch runs, depending on whether the load succeeded.
    // An album is a category of songs on the backend.
    viewModel.repository.profiles.fetchCategory(offset)
        .onSuccess { songs ->
            viewModel.episodesState.emit(Success(songs))
        }
        .onFailure {
            // The failure's exception is passed on to StationFailure.
            viewModel.episodesState.emit(StationFailure(it))
        }
}
