package app.enums

import app.subscription.SubscriptionProductId as ProductId

/**
 * Represents the percentage savings for a premium product.
 */
data class PremiumPercentage(
    val id: ProductId,
    val percentage: String,
)
