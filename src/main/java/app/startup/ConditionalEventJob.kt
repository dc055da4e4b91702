/*
 * Settles a failed startup step: success if keyFlow4 first yields true, else the failure plus a
 * retry that waits for network.
 */
package app.startup

import app.holder.Failure
import app.holder.HolderResult
import app.ui.semantics.StationFailure
import app.ui.semantics.Success
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal suspend fun conditionalEventJob(
    viewModel: StartupViewModel,
    result: HolderResult
) {
    val equalizerPreferences = viewModel.remoteConfig
    if (equalizerPreferences.keyFlow4.first()) {
        viewModel.eventFlow.emit(Success(Metadata))
        return
    }
    // The cast throws unless result is a Failure.
    viewModel.eventFlow.emit(StationFailure((result as Failure).throwable))
    viewModel.scope.launch {
        scheduleJob(viewModel)
    }
}
