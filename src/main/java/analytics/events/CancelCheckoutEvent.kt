/*
 * Builds the checkout-cancel analytics event for one purchase item under a fixed name.
 */
package analytics.events

import app.analytics.events2.TrackingPurchaseItem
import tracking.Identity
import tracking.TrackableEvent
import app.tasks.ConstraintHelpers

data class CancelCheckoutEvent(
    val item: TrackingPurchaseItem
) : TrackableEvent, Identity {

    override val name = "subscription_cancel_checkout"

    /**
     * Evaluated at construction, so the timestamp records when the event was created, not when it
     * is sent.
     */
    override val data = mapOf(
        "item_id" to item.itemId,
        "item_name" to item.itemName,
        "timestamp" to ConstraintHelpers.currentTimestamp()
    )
}
