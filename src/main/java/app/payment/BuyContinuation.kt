package app.payment

import app.dialog.LoginDestination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * The buy button's coroutine body. Play purchases are bound to the signed-in account (the
 * activity's PurchaseFlowCollector passes on only a purchase whose obfuscated account id is the
 * user's id), so a signed-out listener is sent to the login first. With an active subscription the
 * purchase is an upgrade of it (UpgradeOfferContinuation); otherwise the billing flow of the
 * selected plan is handed to the fragment on offersFlow. Nothing happens while the selected plan
 * has no loaded product.
 */
internal class BuyContinuation(
    private val viewModel: PaymentViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val accountId = viewModel.analytics?.userStore?.getUserIdIfLoggedIn()
        if (accountId == null) {
            viewModel.eventsChannel.emit(LoginDestination())
            return
        }
        if (viewModel.billingRepository.purchasesFlow.first().isNotEmpty()) {
            UpgradeOfferContinuation(viewModel).invoke(scope)
            return
        }
        val product = viewModel.getSelectedEntitlement() ?: return
        viewModel.offersChannel.emit(product.billingFlowParams(accountId, null))
    }
}
