package app.enums

import id.ProductId
import id.SubscriptionProduct
import kotlin.math.roundToInt

/**
 * Categorizes subscription product by type.
 */
data class UiSubscriptionProduct(
    val adFree: SubscriptionProduct,
    val premiumYearlyProduct: SubscriptionProduct,
    val premiumHalfYearlyProduct: SubscriptionProduct,
) {
    /**
     * This when is exhaustive, so a new ProductId value must be handled here before it compiles.
     */
    fun productFor(id: ProductId): SubscriptionProduct = when (id) {
        ProductId.PREMIUM_HALF_YEAR -> premiumHalfYearlyProduct
        ProductId.PREMIUM_YEAR -> premiumYearlyProduct
        ProductId.AD_FREE -> adFree
    }

    // Price difference between the two premium products relative to the lower price,
    // tagged with the cheaper product; null when both cost the same.
    val premiumPercentage: PremiumPercentage? = run {
        val yearly = premiumYearlyProduct.price.amount
        val halfYearly = premiumHalfYearlyProduct.price.amount

        // Exact Double comparison: only identical amounts give null.
        if (yearly == halfYearly) {
            null
        } else {
            val lower: Double
            val higher: Double
            val savingsProduct: ProductId
            if (halfYearly < yearly) {
                lower = halfYearly
                higher = yearly
                savingsProduct = ProductId.PREMIUM_HALF_YEAR
            } else {
                lower = yearly
                higher = halfYearly
                savingsProduct = ProductId.PREMIUM_YEAR
            }

            // Example: lower 30.0 and higher 40.0 give (30 - 40) / 30 * 100 = -33.3, stored as
            // "-33". The value is negative or zero whenever lower is positive.
            val savings = ((lower - higher) / lower * 100).roundToInt()
            PremiumPercentage(
                id = savingsProduct,
                percentage = savings.toString()
            )
        }
    }
}
