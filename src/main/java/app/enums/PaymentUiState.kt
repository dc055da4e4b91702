/*
 * Immutable state for product choice: selection defaults to PREMIUM_YEAR, products start as
 * StationEmpty, network as available.
 */
package app.enums

import app.ui.semantics.StationEmpty
import app.ui.semantics.StationResult
import app.subscription.SubscriptionProductId as ProductId

data class PaymentUiState(
    val selectedProductId: ProductId = ProductId.PREMIUM_YEAR,
    val products: StationResult = StationEmpty,
    val isNetworkAvailable: Boolean = true,
)
