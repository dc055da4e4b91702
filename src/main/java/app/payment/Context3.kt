package app.payment

import kotlinx.coroutines.CoroutineScope

/**
 * Maps each list of loaded subscription products into the paywall's products in the ui state.
 */
internal class Context3(
    private val viewModel: PaymentViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.billingRepository.productDetailsFlow.collect(ViewModelCollector(viewModel, 3))
    }
}
