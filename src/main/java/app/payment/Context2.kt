package app.payment

import app.network.NetworkAvailable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map

/**
 * Feeds the network state into the paywall's ui state as the isNetworkAvailable flag.
 */
internal class Context2(
    private val viewModel: PaymentViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.networkMonitor.stateFlow
            .map { it == NetworkAvailable }
            .collect(ViewModelCollector(viewModel, 2))
    }
}
