package app.payment

import androidx.lifecycle.viewModelScope
import app.enums.PaymentUiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Runs when uiState starts being shared: launches the offers collector in the view model's own
 * scope, so it outlives this start and stops only when the view model is cleared.
 */
internal class UiStateStartAction(
    private val viewModel: PaymentViewModel
) : suspend (FlowCollector<PaymentUiState>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<PaymentUiState>) {
        viewModel.viewModelScope.launch(block = Context3(viewModel))
    }
}
