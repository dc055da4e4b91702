/*
 * Suspending action that emits a single Unit on the ViewModel's clearEvents flow.
 */
package settings.account

import kotlinx.coroutines.CoroutineScope

class EmitClearEvent(private val viewModel: AccountViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.clearEvents.emit(Unit)
    }
}
