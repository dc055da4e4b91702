package app.payment

import kotlinx.coroutines.CoroutineScope

internal class PurchaseStateCollector(
    private val viewModel: PaymentViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flow = viewModel.billingRepository.responses
        // Same collector as for the billing events, differing only in the index passed.
        val collector = ViewModelCollector(viewModel, 1)
        flow.collect(collector)
    }
}
