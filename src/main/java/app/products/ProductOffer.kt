package app.products

import app.subscription.SubscriptionProductId

/** An offer the paywall lists; selecting it buys the plan [productId]. */
data class ProductOffer(val productId: SubscriptionProductId)
