/*
 * Serializable body pairing a purchase token and a subscription ID with a fixed source string.
 */
package app.payment.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.bellarex.network.api.payment.dto.PurchaseDTO")
data class PurchaseDTO private constructor(
    val source: String,
    @SerialName("purchase_token")
    val purchaseToken: String,
    @SerialName("subscription_id")
    val subscriptionId: String
) {
    /**
     * The only public constructor, so code outside the class can't choose source; it is set to the
     * Google Play value.
     */
    constructor(purchaseToken: String, subscriptionId: String) : this(
        "google_play_store",
        purchaseToken,
        subscriptionId
    )
}
