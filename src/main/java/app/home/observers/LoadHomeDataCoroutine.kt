package app.home.observers

import kotlinx.coroutines.flow.first

suspend fun HomePlayerViewModel.loadHomeData() {
    // first() suspends until a setting arrives; throws if the flow ends empty.
    updateStation(configRepository.settingFlow.first())
    configRepository.settingFlow.collect(HomeViewModelCollector(this, 1))
}
