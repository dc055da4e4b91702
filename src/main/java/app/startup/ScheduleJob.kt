package app.startup

import app.network.NetworkAvailable
import app.ui.semantics.StationEmpty
import kotlinx.coroutines.flow.first

internal suspend fun scheduleJob(viewModel: StartupViewModel) {
    // Suspends until the network is back; the consent SDK is then set up again and the screen
    // returns to its loading state.
    viewModel.networkMonitor.stateFlow.first { it == NetworkAvailable }
    viewModel.consentManager.initialize()
    viewModel.eventFlow.emit(StationEmpty)
}
