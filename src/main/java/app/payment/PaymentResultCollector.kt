/*
 * Collects the paywall view model's offers flow into a PaymentOfferCollector given the fragment
 * and its view. Each invoke builds a fresh collector and suspends while collection runs.
 */
package app.payment

import android.view.View
import app.ui.handlers.UiEventCollector
import de.bellarex.payment.ui.paywall.PaymentFragment
import kotlinx.coroutines.CoroutineScope

internal class PaymentResultCollector(
    private val fragment: PaymentFragment,
    private val view: View
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flow = fragment.paywallViewModel.offersFlow
        val collector = PaymentOfferCollector(fragment, view)
        flow.collect(collector)
    }
}
