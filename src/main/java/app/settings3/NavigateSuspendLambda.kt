/*
 * Emits a NavigateToFragment event carrying the audio settings destination instance on the view
 * model's events stream.
 */
package app.settings3

import app.dialog.AudioSettingsDestination
import kotlinx.coroutines.CoroutineScope

internal class NavigateSuspendLambda(
    private val viewModel: MainViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.events.emit(NavigateToFragment(AudioSettingsDestination.instance))
    }
}
