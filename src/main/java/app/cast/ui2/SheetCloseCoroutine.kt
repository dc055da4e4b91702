/*
 * Collects the main dialog flow and handles each value with a StateEventHandler given 2,
 * suspending until the flow ends or the coroutine is cancelled.
 */
package app.cast.ui2

import kotlinx.coroutines.CoroutineScope

class SheetCloseCoroutine(
    val viewModel: MaxiPlayerViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.dialogs.mainDialogs.collect(StateEventHandler(viewModel, 2))
    }
}
