/*
 * Selects a plan in the payment view model's state. When the billing repository's first
 * product-details list holds a product for that plan, it tracks a purchase-item event with that
 * product's name and id.
 */
package app.payment

import analytics.events.PurchaseEvent as PurchaseItemEvent
import app.analytics.events2.TrackingPurchaseItem as PurchaseItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import app.subscription.SubscriptionProductId as ProductPlan

internal class SelectAdFreeContinuation(
    private val viewModel: PaymentViewModel,
    private val plan: ProductPlan
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Mark the plan as selected before looking up its product
        viewModel.selectedPlan.update { old -> old.copy(selectedProductId = plan) }

        val entitlement = viewModel.findEntitlementByPlan(plan)
        // With no matching product the selection still stands, but no event is tracked.
        entitlement?.let {
            val productId = it.productDetails.productId
            val name = it.productDetails.name
            val item = PurchaseItem(name, productId)
            viewModel.tracking.tracker.track(PurchaseItemEvent(item))
        }
    }
}
