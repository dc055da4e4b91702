/*
 * Suspending action that emits a single Unit on the ViewModel's shareEvents flow.
 */
package settings.account

import kotlinx.coroutines.CoroutineScope

class EmitShareEvent(private val viewModel: AccountViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.shareEvents.emit(Unit)
    }
}
