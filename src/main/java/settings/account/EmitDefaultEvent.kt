/*
 * Suspending action that emits a new RegisterDestination on loginEvents, the same flow that
 * carries login destinations.
 */
package settings.account

import kotlinx.coroutines.CoroutineScope
import app.dialog.RegisterDestination

class EmitDefaultEvent(private val viewModel: AccountViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loginEvents.emit(RegisterDestination())
    }
}
