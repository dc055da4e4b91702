package app.albumdetail

import app.logging.Log2
import app.ui.semantics.Success
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import media.Playable

suspend fun AlbumDetailTracksCoroutine(viewModel: PlaylistViewModel) {
    // Emits nothing until both playingState and errorState have produced a value.
    combine(viewModel.playingState, viewModel.errorState) { enabled, tracks ->
        // True only while playing, with rows loaded and one of them the current track.
        enabled && ((tracks as? Success)?.data as Iterable<*>?)?.any { (it as Playable).isCurrentTrack() } == true
    }
        .catch { Log2.logError(it) }
        .collect(AlbumDetailObserver(viewModel, 1))
}
