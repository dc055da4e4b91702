/*
 * Starts a subscription upgrade from the single current purchase to the plan selected in the UI
 * state. It reads one emission each of the purchases and product-details flows and reports several
 * purchases through the offers channel. Otherwise it hands the purchase token and the matching
 * product to LaunchUpgradeContinuation.
 */
package app.payment

import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber
import products.MultiplePurchasesEvent
import app.subscription.SubscriptionProduct as ProductInfo
import app.subscription.SubscriptionProductId as ProductPlan

internal class UpgradeOfferContinuation(
    private val viewModel: PaymentViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val purchases = viewModel.billingRepository.purchasesFlow.first()

        // An upgrade is only possible from exactly one active purchase
        if (purchases.size > 1) {
            Timber.d("upgradeSelectedOffer: more than one purchase found")
            viewModel.offersChannel.emit(MultiplePurchasesEvent)
            return
        }

        // An empty purchase list returns without emitting anything.
        val purchase: Purchase = purchases.firstOrNull() ?: return
        val plan = viewModel.uiState.value.selectedProductId
        val products = viewModel.billingRepository.productDetailsFlow.first()
        processUpgrade(purchase, plan, products)
    }

    suspend fun processUpgrade(purchase: Purchase, plan: ProductPlan, products: List<ProductInfo>) {
        // A selected plan with no listed product ends here silently.
        val entitlement = products.firstOrNull { it.product == plan }
        entitlement?.let {
            val token = purchase.purchaseToken
            // The launch goes into viewModelScope rather than the caller's scope, so it is not
            // cancelled with this coroutine.
            viewModel.viewModelScope.launch(block = LaunchUpgradeContinuation(viewModel, it, token))
        }
    }
}
