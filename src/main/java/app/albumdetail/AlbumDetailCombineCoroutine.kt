package app.albumdetail

import app.logging.Log2
import app.model2.PresetItem
import app.ui.semantics.StationEmpty
import app.ui.semantics.StationFailure
import app.ui.semantics.Success
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import media.MediaItemFactory
import media.Playable

/**
 * Maps the album's tracks to rows, marking the current track, and forwards them to observer 0.
 */
suspend fun AlbumDetailCombineCoroutine(viewModel: PlaylistViewModel) {
    // Nothing is emitted until all four flows have emitted once; after that, any change emits.
    combine(
        viewModel.episodesState,
        viewModel.playerState,
        viewModel.playingState,
        viewModel.pager,
    ) { state, currentTrack, isPlaying, subscription ->
        // itemId stays null when there is no current track.
        val itemId = currentTrack?.let { MediaItemFactory.getItemId(it) }
        when (state) {
            // While nothing plays, every row gets null instead of the current id, so no row is
            // marked.
            is Success -> Success((state.data as Iterable<*>).map { Playable(if (isPlaying) itemId else null, it as PresetItem, subscription) })
            // Only the error is carried over into a new failure.
            is StationFailure -> StationFailure(state.error)
            else -> StationEmpty
        }
    }
        .catch { Log2.logError(it) }
        .collect(AlbumDetailObserver(viewModel, 0))
}
