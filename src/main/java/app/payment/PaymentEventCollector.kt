/*
 * Collects the paywall view model's events flow into a PaymentEventHandler bound to the fragment,
 * with a new handler built on each invoke.
 */
package app.payment

import de.bellarex.payment.ui.paywall.PaymentFragment
import app.ui.handlers.UiEventCollector
import kotlinx.coroutines.CoroutineScope

internal class PaymentEventCollector(
    private val fragment: PaymentFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flow = fragment.paywallViewModel.eventsFlow
        val collector = PaymentEventHandler(fragment)
        flow.collect(collector)
    }
}
