package app.cast.ui

class PlaybackStateCollector(private val viewModel: FunctionViewModel) {
    suspend fun run() {
        // Index 1 marks these values as coming from settingFlow2. PlayerStateCollector uses 0.
        viewModel.playerHolder.settingFlow2.collect(ToggleStateCollector(viewModel, 1))
    }
}
