package app.payment

import app.billing.model.PurchaseAlreadyOwned
import app.billing.model.PurchaseCanceled
import app.billing.model.RequestFailure
import app.billing.model.RequestSuccess
import app.dialog.Route
import app.event.SnackbarType
import app.event.ToastPlacement
import app.settings3.IndexedDestination
import com.bellarex.ffm.de.R
import de.bellarex.payment.ui.paywall.PaymentFragment
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Handles the paywall's view events (eventsFlow): routes go to the dialog container's navigation;
 * the backend's answer to a purchase opens the success page or the error page; a checkout left in
 * Play's sheet is tracked; a plan the listener already owns is said in a snackbar.
 */
internal class PaymentEventHandler(
    private val fragment: PaymentFragment
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val viewModel = fragment.paywallViewModel
        when (value) {
            is Route -> fragment.viewModel.navigate(value)
            RequestSuccess -> fragment.viewModel.navigate(viewModel.doneDestination())
            is RequestFailure -> {
                Timber.e(value.throwable, "The backend did not take the purchase")
                // IndexedDestination(0) is the dialog container's ".error" page.
                fragment.viewModel.navigate(IndexedDestination(0))
            }
            PurchaseCanceled -> viewModel.trackCancelCheckout()
            PurchaseAlreadyOwned -> fragment.fragmentDependency.show(
                SnackbarType.Warning,
                ToastPlacement.DEFAULT,
                fragment.requireView(),
                fragment.getString(R.string.payment_already_owned)
            )
            else -> Timber.w("Unhandled paywall event: $value")
        }
    }
}
