package app.albumdetail

import app.logging.Log2
import app.player2.PlayerSuspendTask
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine

suspend fun AlbumDetailPlaybackCoroutine(viewModel: PlaylistViewModel) {
    // Observer 3 receives nothing until pageState and errorState have both emitted.
    combine(viewModel.pageState, viewModel.errorState, PlayerSuspendTask(4))
        .catch { Log2.logError(it) }
        .collect(AlbumDetailObserver(viewModel, 3))
}
