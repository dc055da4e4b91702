package app.payment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import app.event.SnackbarType
import app.event.ToastPlacement
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingFlowParams
import com.bellarex.ffm.de.R
import de.bellarex.payment.ui.paywall.PaymentFragment
import kotlinx.coroutines.flow.FlowCollector
import products.MultiplePurchasesEvent
import timber.log.Timber

/**
 * Handles what the paywall's view model hands the fragment on offersFlow: a billing flow to
 * launch in the activity (Play answers through BillingClientLifecycle's purchase listener), the
 * message that an upgrade is not possible, and the support mail.
 */
internal class PaymentOfferCollector(
    private val fragment: PaymentFragment,
    private val view: View
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (value) {
            is BillingFlowParams -> {
                val result = fragment.billingClientLifecycle.billingClient
                    .launchBillingFlow(fragment.requireActivity(), value)
                // Play shows no sheet unless the launch is OK, so the failure is shown here.
                if (result.responseCode != BillingResponseCode.OK) {
                    Timber.w("launchBillingFlow: ${result.responseCode} ${result.debugMessage}")
                    show(SnackbarType.Error, R.string.payment_error)
                }
            }
            MultiplePurchasesEvent -> show(SnackbarType.Warning, R.string.payment_multiple_purchases)
            SupportRequest -> {
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_EMAIL, arrayOf(fragment.getString(R.string.contact_email_address)))
                    putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.contact_email_subject))
                }
                try {
                    fragment.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Timber.w(e, "No mail app for the support mail")
                }
            }
            else -> Timber.w("Unhandled paywall offer: $value")
        }
    }

    private fun show(type: SnackbarType, message: Int) {
        fragment.fragmentDependency.show(type, ToastPlacement.DEFAULT, view, fragment.getString(message))
    }
}
