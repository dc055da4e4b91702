package app.mood

suspend fun MoodDetailPreloader(
    viewModel: MoodDetailViewModel,
) {
    with(viewModel) {
        // Each subscription emission goes to MoodStateUpdater with index 1, not 0.
        moodFlowProvider.subscriptionFlow.collect(MoodStateUpdater(viewModel, 1))
    }
}
