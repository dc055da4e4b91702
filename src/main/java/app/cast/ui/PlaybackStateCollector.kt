package app.cast.ui

class PlaybackStateCollector(private val viewModel: FunctionViewModel) {
    suspend fun run() {
        // Index 1 marks these values as coming from subscriptionFlow. PlayerStateCollector uses 0.
        viewModel.playerHolder.subscriptionFlow.collect(ToggleStateCollector(viewModel, 1))
    }
}
