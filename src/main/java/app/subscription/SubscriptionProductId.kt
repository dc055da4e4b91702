package app.subscription

/**
 * The subscription products that the app offers in Play, by their Play product id.
 */
enum class SubscriptionProductId(val productId: String) {
    PREMIUM_MONTH("premium_month"),
    PREMIUM_YEAR("premium_year"),
    AD_FREE_YEAR("ad_free_year"),
    ;

    companion object {
        /** Null for a product id that the app does not know. */
        fun fromProductId(productId: String): SubscriptionProductId? =
            entries.firstOrNull { it.productId == productId }
    }
}
