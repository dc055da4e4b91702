package app.cast.ui

class PlayerStateCollector(private val viewModel: FunctionViewModel) {
    suspend fun run() {
        // Index 0 marks these values as coming from loggedIn. PlaybackStateCollector uses 1.
        viewModel.playerHolder.loggedIn.collect(ToggleStateCollector(viewModel, 0))
    }
}
