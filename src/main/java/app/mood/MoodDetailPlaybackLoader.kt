package app.mood

suspend fun MoodDetailPlaybackLoader(
    viewModel: MoodDetailViewModel,
) {
    with(viewModel) {
        // Suspends while collecting; each player state goes to MoodStateUpdater with index 0.
        playerState.collect(MoodStateUpdater(viewModel, 0))
    }
}
