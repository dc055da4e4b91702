/*
 * Collects the secondary dialog flow and handles each value with a StateEventHandler given 3,
 * suspending until the flow ends or the coroutine is cancelled.
 */
package app.cast.ui2

import kotlinx.coroutines.CoroutineScope

class SheetResetCoroutine(
    val viewModel: MaxiPlayerViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.dialogs.secondaryDialogs.collect(StateEventHandler(viewModel, 3))
    }
}
