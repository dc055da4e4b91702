/*
 * Suspending action that emits a new LoginDestination on loginEvents, the same flow that carries
 * register destinations.
 */
package settings.account

import kotlinx.coroutines.CoroutineScope
import app.dialog.LoginDestination

class EmitLoginEvent(private val viewModel: AccountViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loginEvents.emit(LoginDestination())
    }
}
