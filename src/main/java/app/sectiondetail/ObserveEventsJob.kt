/*
 * Collects the view model's events, handing each one to a ViewModelStateUpdater with kind 0.
 */
package app.sectiondetail

import kotlinx.coroutines.CoroutineScope

class ObserveEventsJob(val viewModel: SectionDetailViewModel) {

    internal suspend fun CoroutineScope.observeEvents() {
        viewModel.events
            .collect(ViewModelStateUpdater(viewModel, 0))
    }
}
