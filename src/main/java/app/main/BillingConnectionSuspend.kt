/*
 * Suspend body that asks the view model's consentCallbacks to reconnect.
 */
package app.main

class BillingConnectionSuspend(private val viewModel: SubscriptionViewModel) {

    suspend fun invokeSuspend() {
        viewModel.consentCallbacks.reconnect()
    }

}
