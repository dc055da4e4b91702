package app.payment

import kotlinx.coroutines.CoroutineScope

internal class PurchaseStateCollector(
    private val viewModel: PaymentViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flow = viewModel.billingRepository.responses
        // Same adapter as for requests, differing only in the index passed.
        val collector = FlowCollectorAdapter(viewModel, 1)
        flow.collect(collector)
    }
}
