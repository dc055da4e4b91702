package app.subscription

import com.android.billingclient.api.ProductDetails

/**
 * One pricing phase of a subscription offer, with the offer it belongs to.
 */
data class PricedOffer(
    val offer: ProductDetails.SubscriptionOfferDetails,
    val phase: ProductDetails.PricingPhase,
) {
    val offerToken: String get() = offer.offerToken

    val currency: String get() = phase.priceCurrencyCode

    val priceMicros: Long get() = phase.priceAmountMicros

    val formattedPrice: String get() = phase.formattedPrice

    /** The price in the currency's units (micros / 1 000 000). */
    val amount: Double get() = priceMicros / 1_000_000.0
}
