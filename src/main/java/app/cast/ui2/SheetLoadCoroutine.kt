/*
 * Feeds combined playback values to a StateEventHandler given 0, for as long as the calling
 * coroutine runs.
 */
package app.cast.ui2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine

class SheetLoadCoroutine(
    val viewModel: MaxiPlayerViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // combine emits a new triple whenever any of the three flows changes, but only after each
        // has emitted once. The empty catch swallows upstream errors, so collection ends quietly
        // instead of throwing.
        combine(viewModel.progress, viewModel.buffer, viewModel.favorite) { progress, buffer, favorite ->
            Triple(progress, buffer, favorite)
        }
            .catch { }
            .collect(StateEventHandler(viewModel, 0))
    }
}
