/*
 * Builds the purchase analytics event for one item, carrying its id, name and a construction-time
 * timestamp.
 */
package analytics.events

import app.analytics.events2.TrackingPurchaseItem
import tracking.TrackableEvent
import app.tasks.ConstraintHelpers

data class PurchaseEvent(
    val item: TrackingPurchaseItem
) : TrackableEvent {

    override val name = "purchase"

    /**
     * Uses the same keys as the checkout-cancel event.
     */
    override val data = mapOf(
        "item_id" to item.itemId,
        "item_name" to item.itemName,
        "timestamp" to ConstraintHelpers.currentTimestamp()
    )
}
