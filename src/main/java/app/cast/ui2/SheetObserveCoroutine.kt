/*
 * Pairs the current player with the media metadata and passes each pair to a StateEventHandler
 * given 1. A new pair is emitted whenever either source changes, once both have produced a value.
 */
package app.cast.ui2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

class SheetObserveCoroutine(
    val viewModel: MaxiPlayerViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        combine(viewModel.playerManager.player, viewModel.mediaMetadataState) { player, metadata ->
            player to metadata
        }.collect(StateEventHandler(viewModel, 1))
    }
}
