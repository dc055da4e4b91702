package app.subscription

import androidx.annotation.StringRes
import com.android.billingclient.api.ProductDetails

/**
 * A subscription product as the paywall offers it: its base plan (the dearest paid phase) and its
 * best offer (the cheapest phase of all offers), with the texts that describe it.
 */
data class SubscriptionProduct(
    val product: SubscriptionProductId,
    val offers: List<ProductDetails.SubscriptionOfferDetails>,
    val productDetails: ProductDetails,
    val pricing: PricedOffer,
    val offer: PricedOffer,
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
) {
    val price: PricedOffer get() = pricing
}
