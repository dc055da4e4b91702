/*
 * Loads moods from the repository on its dispatcher, then emits the result into the view model's
 * state flow.
 */
package home.ui

import kotlinx.coroutines.withContext

class FlowCollector(
    private val viewModel: MoodViewModel,
) {
	suspend fun fetchPending() {
        viewModel.stateFlow.emit(
            value = withContext(viewModel.repository.dispatcher) {
                viewModel.repository.loadMoods()
            }
        )
    }
}
