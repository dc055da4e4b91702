package app.sectiondetail

import app.state.Metadata
import kotlinx.coroutines.CoroutineScope

class ObserveEventsJob(val viewModel: Metadata) {

    /**
     * Suspends until events completes; each event goes to the updater with kind 0.
     */
    internal suspend fun CoroutineScope.observeEvents() {
        viewModel.events
            .collect(ViewModelStateUpdater(viewModel, 0))
    }
}
