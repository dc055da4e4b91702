/*
 * Reports a completed purchase to e-commerce tracking and to Adjust, then passes it to the billing
 * repository. The first product id selects matching product details from the first value of the
 * repository's product flow.
 */
package app.main

import analytics.events.PurchaseEvent as PurchaseItemEvent
import app.analytics.events2.PurchaseEvent
import app.analytics.events2.TrackingPurchaseItem
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustPlayStoreSubscription
import com.android.billingclient.api.Purchase
import app.subscription.SubscriptionProductId
import kotlinx.coroutines.flow.first

class PurchaseTrackingSuspend(private val boughtPurchase: Purchase, private val subscriptionViewModel: SubscriptionViewModel) {

    suspend fun invokeSuspend(): Result<Any?> {
        val productIds = boughtPurchase.products

        // A purchase with no product id fails at once, with no tracking and no repository call.
        val product = productIds.firstOrNull()
            ?: return Result.failure(IllegalStateException("No product id found in purchase"))

        val products = subscriptionViewModel.billingRepository.productDetailsFlow
        val mappedProducts = products.first()
        // Matching uses the id converted by SubscriptionProductId.fromProductId, not the raw
        // string.
        val plan = mappedProducts.firstOrNull { it.product == SubscriptionProductId.fromProductId(product) }


        // If no plan matches, all tracking is skipped, but the repository call below still runs.
        plan?.let {
            val item = TrackingPurchaseItem(it.productDetails.name, it.productDetails.productId)
            // A missing order id becomes an empty string, both here and in the Adjust record.
            val orderId = boughtPurchase.orderId ?: ""
            val order = PurchaseEvent(item, orderId, it.pricing.currency, it.pricing.priceMicros)

            subscriptionViewModel.eCommerceTracking.tracker.track(order)
            subscriptionViewModel.eCommerceTracking.tracker.track(PurchaseItemEvent(item))

            val subscription = AdjustPlayStoreSubscription(it.pricing.priceMicros, it.pricing.currency, it.product.productId, boughtPurchase.orderId ?: "", boughtPurchase.signature, boughtPurchase.purchaseToken)
            subscription.purchaseTime = boughtPurchase.purchaseTime
            Adjust.trackPlayStoreSubscription(subscription)

        }
        // The repository's result is returned unchanged, whether or not tracking ran.
        return subscriptionViewModel.billingRepository.queryProducts(boughtPurchase.purchaseToken, product)

    }

}
