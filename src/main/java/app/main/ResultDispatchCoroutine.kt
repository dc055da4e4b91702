package app.main

import compose.Deeplink
import app.error.FreeState
import app.error.SubscribedState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class ResultDispatchCoroutine(
    private val containerViewModel: MainViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val settingsFlow = containerViewModel.playerHolder.subscriptionFlow
        val first = settingsFlow.first()
        val eventChannel = containerViewModel.eventChannel
        // Each run emits exactly one Deeplink: SubscribedState when the first subscriptionFlow value is
        // premium, otherwise FreeState.
        if (first.isPremium) {
            eventChannel.emit(Deeplink(SubscribedState))
        } else {
            eventChannel.emit(Deeplink(FreeState))
        }
        return
    }
}
