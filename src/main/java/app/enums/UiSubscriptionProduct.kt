package app.enums

import app.subscription.SubscriptionProduct
import app.subscription.SubscriptionProductId as ProductId
import java.time.Period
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
        ProductId.PREMIUM_MONTH -> premiumHalfYearlyProduct
        ProductId.PREMIUM_YEAR -> premiumYearlyProduct
        ProductId.AD_FREE_YEAR -> adFree
    }

    // Difference between the two premium products' prices per month (each plan bills for its own
    // period) relative to the lower one, tagged with the cheaper product; null when both cost the
    // same.
    val premiumPercentage: PremiumPercentage? = run {
        val yearly = premiumYearlyProduct.price.amount / monthsBilled(premiumYearlyProduct)
        val halfYearly = premiumHalfYearlyProduct.price.amount / monthsBilled(premiumHalfYearlyProduct)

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
                savingsProduct = ProductId.PREMIUM_MONTH
            } else {
                lower = yearly
                higher = halfYearly
                savingsProduct = ProductId.PREMIUM_YEAR
            }

            // Example: lower 30.0 and higher 40.0 per month give (30 - 40) / 30 * 100 = -33.3, stored
            // as "-33". The value is negative or zero whenever lower is positive.
            val savings = ((lower - higher) / lower * 100).roundToInt()
            PremiumPercentage(
                id = savingsProduct,
                percentage = savings.toString()
            )
        }
    }

    /** The months one payment of [product] covers, from its base plan's billing period ("P1Y"). */
    private fun monthsBilled(product: SubscriptionProduct): Double =
        Period.parse(product.price.phase.billingPeriod).toTotalMonths().coerceAtLeast(1L).toDouble()
}
