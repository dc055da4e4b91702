package app.albumdetail

import app.logging.Log2
import app.player2.PlayerSuspendTask
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine

suspend fun AlbumDetailInfoCoroutine(viewModel: PlaylistViewModel) {
    // Observer 2 receives nothing until episodesState and playerState have both emitted.
    combine(viewModel.episodesState, viewModel.playerState, PlayerSuspendTask(3))
        .catch { Log2.logError(it) }
        .collect(AlbumDetailObserver(viewModel, 2))
}
