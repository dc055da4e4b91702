/*
 * Reduces each list of unclaimed purchases to at most one value for the delegate. Only the first
 * purchase is used, and any others are just logged. It is forwarded only when the user is logged
 * in and its account id equals the current user id. Otherwise, and for an empty list, null is
 * emitted.
 */
package app.main

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import timber.log.Timber

class PurchaseFlowCollector(private val delegate: FlowCollector<Purchase?>, private val viewModel: SubscriptionViewModel) : FlowCollector<List<Purchase>> {

    override suspend fun emit(t: List<Purchase>) {
        if (t.size > 1) {
            Timber.w("More than one purchase unclaimed purchase")
        }
        val purchase = t.firstOrNull()
        var accountPurchasedToUUID = false
        // When the user is not logged in, the flag stays false, so null goes downstream even if a
        // purchase exists.
        if (viewModel.consentCallbacks.loggedIn.first()) {

            val purchaseUUUIFromJSON =
                purchase?.accountIdentifiers?.obfuscatedAccountId
            val currentUUUID = viewModel.consentCallbacks.userStore.getUserIdIfLoggedIn()
            accountPurchasedToUUID = purchaseUUUIFromJSON == currentUUUID
            if (!accountPurchasedToUUID) Timber.w("uuid miss match")

        }
        // Only pass on a purchase whose account id matches the current user id
        val filteredPurchase = if (accountPurchasedToUUID) purchase else null
        delegate.emit(filteredPurchase)
    }

}
