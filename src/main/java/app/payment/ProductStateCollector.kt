package app.payment

import kotlinx.coroutines.CoroutineScope

internal class ProductStateCollector(
    private val viewModel: PaymentViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flow = viewModel.billingRepository.requests
        // Collects repository requests until the scope is cancelled.
        val collector = FlowCollectorAdapter(viewModel, 0)
        flow.collect(collector)
    }
}
