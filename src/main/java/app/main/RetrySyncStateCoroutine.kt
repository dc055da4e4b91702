/*
 * Passes the MainViewModel's stateFlow entry to the ContainerViewModel's showRequest, then emits
 * DialogRequest(3) on the MainViewModel's navigationEvents, in that order.
 */
package app.main

import app.dialog.ContainerViewModel
import app.dialog.DialogRequest
import kotlinx.coroutines.CoroutineScope

class RetrySyncStateCoroutine(
    private val mainViewModel: ContainerViewModel,
    private val containerViewModel: MainViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        mainViewModel.showRequest(containerViewModel.stateFlow)
        containerViewModel.navigationEvents.emit(DialogRequest(3))
    }
}
