package app.startup

import app.flow.StateCollector
import app.network.NetworkAvailable

internal suspend fun scheduleJob(viewModel: StartupViewModel) {
    // Suspends while collecting; every emitted network state is passed to StateCollector.
    viewModel.networkMonitor.stateFlow.collect(
        StateCollector(
            13,
            NetworkAvailable,
            viewModel
        )
    )
}
