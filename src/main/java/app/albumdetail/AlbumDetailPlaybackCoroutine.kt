package app.albumdetail

import app.player.CatchHandler
import app.player2.PlayerSuspendTask
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine

suspend fun AlbumDetailPlaybackCoroutine(viewModel: PlaylistViewModel) {
    // Observer 3 receives nothing until mediaControllerState and errorState have both emitted.
    combine(viewModel.mediaControllerState, viewModel.errorState, PlayerSuspendTask(3, null, 4))
        .catch(CatchHandler(3, null, 6))
        .collect(AlbumDetailObserver(viewModel, 3))
}
