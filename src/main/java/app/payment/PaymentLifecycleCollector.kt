package app.payment

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import de.bellarex.payment.ui.paywall.PaymentFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PaymentLifecycleCollector(
    private val fragment: PaymentFragment,
    private val view: View
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        val state = Lifecycle.State.STARTED
        // Runs the setup each time the view reaches STARTED and cancels it on stop; suspends until
        // the view lifecycle is destroyed. The two collectors run side by side (PaymentScreenSetup
        // is the compiled copy of this block).
        viewLifecycleOwner.repeatOnLifecycle(state) {
            launch(block = PaymentResultCollector(fragment, view))
            launch(block = PaymentEventCollector(fragment))
        }
    }
}
