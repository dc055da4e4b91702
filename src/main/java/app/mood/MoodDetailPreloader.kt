package app.mood

suspend fun MoodDetailPreloader(
    viewModel: MoodDetailViewModel,
) {
    with(viewModel) {
        // Each setting emission goes to MoodStateUpdater with index 1, not 0.
        moodFlowProvider.settingFlow.collect(MoodStateUpdater(viewModel, 1))
    }
}
