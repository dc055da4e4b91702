/*
 * Describes the subscription checkout-start analytics event; the price arrives in micros and is
 * divided down, so 4990000 is reported as 4.99.
 */
package app.analytics.events2

import tracking.Identity

internal data class BeginCheckoutEvent(val item: TrackingPurchaseItem, val currency: String, val priceInMicros: Long) : Identity {
    override val name: String
        get() = "subscription_begin_checkout"
    override val data: Map<String, Any?> = mapOf(
        "currency" to currency,
        "value" to (priceInMicros / 1000000.0),
        "item_id" to item.itemId,
        "item_name" to item.itemName
    )
}
