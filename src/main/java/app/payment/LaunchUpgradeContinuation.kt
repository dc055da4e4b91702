package app.payment

import app.subscription.SubscriptionProduct
import kotlinx.coroutines.CoroutineScope

/**
 * Hands the fragment the billing flow that replaces the purchase of [oldPurchaseToken] with
 * [product] (Play prorates the remaining time). A listener who signed out meanwhile gets nothing.
 */
internal class LaunchUpgradeContinuation(
    private val viewModel: PaymentViewModel,
    private val product: SubscriptionProduct,
    private val oldPurchaseToken: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val accountId = viewModel.analytics?.userStore?.getUserIdIfLoggedIn() ?: return
        viewModel.offersChannel.emit(product.billingFlowParams(accountId, oldPurchaseToken))
    }
}
