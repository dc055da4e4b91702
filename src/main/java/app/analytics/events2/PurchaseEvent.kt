/*
 * Describes the subscription purchase analytics event with the transaction id, the item, and the
 * price converted from micros to whole units.
 */
package app.analytics.events2

import tracking.Identity
import app.tasks.ConstraintHelpers

internal data class PurchaseEvent(
    val item: TrackingPurchaseItem,
    val transactionId: String,
    val currency: String,
    val priceInMicros: Long
) : Identity {
    override val name: String
        get() = "subscription_purchase"
    override val data: Map<String, Any?> = mapOf(
        "currency" to currency,
        "value" to (priceInMicros / 1000000.0),
        "transaction_id" to transactionId,
        "item_id" to item.itemId,
        "item_name" to item.itemName,
        "timestamp" to ConstraintHelpers.currentTimestamp()
    )
}
