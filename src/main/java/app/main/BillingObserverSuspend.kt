/*
 * Suspend body, launched from the view model's init, that awaits consentCallbacks.sync().
 */
package app.main

class BillingObserverSuspend(private val viewModel: SubscriptionViewModel) {

    suspend fun invokeSuspend() {
        viewModel.consentCallbacks.sync()
    }

}
