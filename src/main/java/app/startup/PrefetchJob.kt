/*
 * Applies the equalizer defaults, then emits Success(Metadata), which ends the splash screen's
 * wait.
 */
package app.startup

import app.ui.semantics.Success

internal suspend fun prefetchJob(viewModel: StartupViewModel) {
    val equalizerPreferences = viewModel.remoteConfig
    equalizerPreferences.applyEqualizerDefaults()
    viewModel.eventFlow.emit(Success(Metadata))
}
