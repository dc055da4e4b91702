package app.settings3

/**
 * Runs when the settings state flow starts being collected.
 */
suspend fun observeEventsSuspendFunction(
    viewModel: MainViewModel,
) {
    // Called from onStart, so every new collection of uiState triggers a refresh.
    viewModel.subscriptionRepository.refresh()
}
