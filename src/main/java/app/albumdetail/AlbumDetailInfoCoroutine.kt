package app.albumdetail

import app.player.CatchHandler
import app.player2.PlayerSuspendTask
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine

suspend fun AlbumDetailInfoCoroutine(viewModel: PlaylistViewModel) {
    // Observer 2 receives nothing until episodesState and infoState have both emitted.
    combine(viewModel.episodesState, viewModel.infoState, PlayerSuspendTask(3, null, 3))
        .catch(CatchHandler(3, null, 5))
        .collect(AlbumDetailObserver(viewModel, 2))
}
