/*
 * Feeds each combined content and subscription value to collector kind 0; an upstream error goes
 * to onHomeInputsError and ends the flow.
 */
package app.home.observers

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine

suspend fun HomePlayerViewModel.combineHomeFlows() {
    combine(contentState, contentUpdates, configRepository.subscriptionFlow, ::combineHomeInputs)
        .catch { onHomeInputsError(it) }
        .collect(HomeViewModelCollector(this, 0))
}
