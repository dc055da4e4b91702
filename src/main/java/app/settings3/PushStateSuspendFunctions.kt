package app.settings3

import com.telnotec.sdk.TelnoTec
import kotlinx.coroutines.flow.update

/**
 * Subscribes to or unsubscribes from TelnoTec push, then copies the subscribed flag that the SDK
 * reports into pushState (NotificationSubscribeJob is the compiled copy of this function).
 */
suspend fun updatePushSuspendFunction(viewModel: MainViewModel, enabled: Boolean) {
    if (enabled) {
        TelnoTec.subscribeToNotifications(true)
    } else {
        TelnoTec.unsubscribeFromNotifications()
    }
    // The flag is read back from the SDK instead of using enabled, so the state shows what the
    // SDK actually reports; update retries when another writer changed the state meanwhile.
    viewModel.pushState.update { it.copy(enabled = TelnoTec.isSubscribedToNotifications()) }
}

/**
 * Reads the SDK's current subscribed flag into pushState without changing the subscription
 * (SubscriptionStateRefresh is the compiled copy of this function).
 */
suspend fun subscriptionStateRefresh(viewModel: MainViewModel) {
    viewModel.pushState.update { it.copy(enabled = TelnoTec.isSubscribedToNotifications()) }
}
