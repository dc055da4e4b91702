/*
 * Combines the favorites flow, the current media id and the user state through ObserveFeedAction,
 * then collects the result into the view model's UiStateCollector.
 */
package app.favorites

import Of.r_2
import flows.FlowCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

class CollectFlowsJob(val viewModel: PlaybackViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val favorites = viewModel.favoritesRepository.favorites
        val transform = ObserveFeedAction(viewModel, null)
        // combine emits only once each of the three flows has emitted at least once, then again on
        // any later change.
        val combined = combine(favorites, viewModel.currentMediaId, viewModel.userState, transform)
        val handler = FlowCallback(3, null, 7)
        r_2(combined, handler).collect(UiStateCollector(viewModel, 0))
    }
}
