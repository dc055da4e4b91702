/*
 * Holds an item's name and id, read by the subscription analytics events.
 */
package app.analytics.events2

data class TrackingPurchaseItem(val itemName: String, val itemId: String)
