package app.mood

import kotlinx.coroutines.flow.map

suspend fun MoodDetailPlaybackLoader(
    viewModel: MoodDetailViewModel,
) {
    with(viewModel) {
        // Suspends while collecting; each playing item's numeric id goes to MoodStateUpdater with
        // index 0, which reads it as an Integer.
        playerState.map { it?.mediaId?.toIntOrNull() }.collect(MoodStateUpdater(viewModel, 0))
    }
}
