package app.payment

import kotlinx.coroutines.CoroutineScope

internal class ProductStateCollector(
    private val viewModel: PaymentViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flow = viewModel.billingRepository.events
        // Collects the billing client's events until the scope is cancelled.
        val collector = ViewModelCollector(viewModel, 0)
        flow.collect(collector)
    }
}
