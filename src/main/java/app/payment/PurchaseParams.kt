package app.payment

import app.subscription.SubscriptionProduct
import com.android.billingclient.api.BillingFlowParams

/**
 * The Play billing flow for this product's best offer (with its free trial where it has one),
 * bound to the account [accountId]; with [oldPurchaseToken] it replaces that subscription.
 */
internal fun SubscriptionProduct.billingFlowParams(accountId: String, oldPurchaseToken: String?): BillingFlowParams {
    val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
        .setProductDetails(productDetails)
        .setOfferToken(offer.offerToken)
        .build()
    val builder = BillingFlowParams.newBuilder()
        .setProductDetailsParamsList(listOf(productParams))
        .setObfuscatedAccountId(accountId)
    if (oldPurchaseToken != null) {
        builder.setSubscriptionUpdateParams(
            BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                .setOldPurchaseToken(oldPurchaseToken)
                .setSubscriptionReplacementMode(
                    BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITH_TIME_PRORATION
                )
                .build()
        )
    }
    return builder.build()
}
