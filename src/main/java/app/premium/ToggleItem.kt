/*
 * Holds one toggle's product id, label, optional badge text and selection flag.
 */
package app.premium

import app.subscription.SubscriptionProductId

data class ToggleItem(
    val id: SubscriptionProductId,
    val title: String,
    val percentage: String?,
    val isSelected: Boolean
)
