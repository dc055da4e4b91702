package app.billing

import app.billing.model.RequestFailure
import app.billing.model.RequestSuccess
import app.flowutil.DerivedFlow
import app.network.auth.ProfileRepository
import app.subscription.SubscriptionProduct
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext

/**
 * Connects the purchase data source to the billing state, re-exposing the flows from
 * BillingClientLifecycle.
 */
class PurchaseRepository(
    private val billingClientLifecycle: BillingClientLifecycle,
    private val dataSource: ProfileRepository,
) {
    /**
     * With no replay, a collector must already be subscribed to responses before queryProducts to
     * see its outcome.
     */
    private val requests = MutableSharedFlow<Any>()

    /**
     * Expose to update UI
     */
    val responses: MutableSharedFlow<Any> = requests

    /**
     * Expose the subscription products built from the product details to the UI layer
     */
    val productDetailsFlow = DerivedFlow<List<SubscriptionProduct>>(billingClientLifecycle.productDetailsFlow, 8)

    /**
     * Expose the purchases to the UI layer
     */
    val purchaseUpdates = billingClientLifecycle.purchaseUpdates

    /**
     * Expose events to the UI layer
     */
    val events = billingClientLifecycle.eventChannel

    /**
     * Expose the acknowledged purchases to the UI layer
     */
    val purchasesFlow = billingClientLifecycle.purchasesFlow

    /**
     * Fetches from the data source, then refreshes the purchases on success
     */
    suspend fun queryProducts(subscriptionId: String, productId: String?) =
        withContext(Dispatchers.IO) {
            dataSource.fetchByPair(subscriptionId, productId)
                .onSuccess {
                    // With no buffer, this emit waits for current collectors, so the purchase
                    // refresh below runs only after they receive it.
                    requests.emit(RequestSuccess)
                    // This returns as soon as the query is started. New purchases arrive later
                    // through the billing flows, not through this call.
                    billingClientLifecycle.queryPurchases()
                }
                .onFailure { throwable ->
                    requests.emit(RequestFailure(throwable))
                }
        }
}
