/*
 * Combines media metadata, stored preferences and the view model's combined state into triples and
 * hands each one to a kind-1 PlayerFlowCollector; a triple comes only after all three flows have
 * emitted.
 */
package app.player2

import kotlinx.coroutines.flow.combine

class PlayerStateCombiner(private val viewModel: PlayerViewModel) {
    suspend fun combineStates() {
        val preferencesFlow = viewModel.store.asFlow()
        combine(
            viewModel.mediaMetadataState,
            preferencesFlow,
            viewModel.combinedState
        ) { mediaState, preferencesState, combinedState ->
            Triple(mediaState, preferencesState, combinedState)
        }.collect(PlayerFlowCollector(viewModel, 1))
    }
}
