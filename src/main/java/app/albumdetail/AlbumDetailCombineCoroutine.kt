package app.albumdetail

import app.player.CatchHandler
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine

/**
 * Combines four view model flows and forwards the mapped result to observer 0.
 */
suspend fun AlbumDetailCombineCoroutine(viewModel: PlaylistViewModel) {
    // Nothing is emitted until all four flows have emitted once; after that, any change emits.
    combine(
        viewModel.episodesState,
        viewModel.infoState,
        viewModel.playingState,
        viewModel.pager,

        AlbumItemsMapperCoroutine(5, null),
    )
        .catch(CatchHandler(3, null, 3))
        .collect(AlbumDetailObserver(viewModel, 0))
}
