/*
 * Describes the subscription item-selection analytics event, which carries only the item id and
 * name.
 */
package app.analytics.events2

import tracking.Identity

internal data class SelectItemEvent(val item: TrackingPurchaseItem) : Identity {
    override val name: String
        get() = "subscription_select_item"
    override val data: Map<String, Any?> = mapOf(
        "item_id" to item.itemId,
        "item_name" to item.itemName
    )
}
