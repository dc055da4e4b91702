/*
 * Applies the current subscription at once, then hands every emission to collector kind 1.
 */
package app.home.observers

import kotlinx.coroutines.flow.first

suspend fun HomePlayerViewModel.loadHomeData() {
    updateStation(configRepository.subscriptionFlow.first())
    configRepository.subscriptionFlow.collect(HomeViewModelCollector(this, 1))
}
