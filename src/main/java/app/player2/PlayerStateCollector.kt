/*
 * Feeds the error handler's state flow into a kind-0 PlayerFlowCollector, suspending meanwhile.
 */
package app.player2

class PlayerStateCollector(private val viewModel: PlayerViewModel) {
    suspend fun collectState() {
        val stateFlow = viewModel.errorHandler.stateFlow
        stateFlow.collect(PlayerFlowCollector(viewModel, 0))
    }
}
