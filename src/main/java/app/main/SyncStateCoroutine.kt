/*
 * Asks the ContainerViewModel to show the MainViewModel's stateFlow entry, and only after that
 * emits DialogRequest(3) on the MainViewModel's navigationEvents.
 */
package app.main

import app.dialog.ContainerViewModel
import app.dialog.DialogRequest
import kotlinx.coroutines.CoroutineScope

class SyncStateCoroutine(
    private val mainViewModel: ContainerViewModel,
    private val containerViewModel: MainViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        mainViewModel.showRequest(containerViewModel.stateFlow)
        containerViewModel.navigationEvents.emit(DialogRequest(3))
    }
}
