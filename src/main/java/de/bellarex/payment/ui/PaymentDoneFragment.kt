/*
 * Success screen shown in the container dialog. It reads a plan title resource id and a user name
 * from its arguments, records a success event, fills in the message and button texts, and sets the
 * shared dialog header. Header results, dismissal and the button all go to the activity-scoped
 * ContainerViewModel, which decides how the dialog closes or goes back.
 */
package de.bellarex.payment.ui

import android.view.ViewGroup
import android.view.LayoutInflater
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.google.android.gms.internal.measurement.e2_2
import com.bellarex.ffm.de.R
import dagger.hilt.android.AndroidEntryPoint
import de.bellarex.common.navigation.ContainerDialogFragment
import app.dialog.ContainerViewModel
import app.dialog.DialogListener
import dialog.DialogHeaderState
import kotlinx.coroutines.launch
import androidx.navigation.NavController
import app.ui.buttons.ButtonCardBinding
import paymentresult.DoneBindingInflater
import app.payment.base.PaymentDoneHiltFragment

@AndroidEntryPoint
internal class PaymentDoneFragment :
    PaymentDoneHiltFragment<ButtonCardBinding>(), DialogListener {

    override val screenName: String = "subscription_success"

    /**
     * Obtained from the activity, so this screen dispatches to the same ContainerViewModel
     * instance as any other fragment of the activity that requests it.
     */
    private val viewModel by activityViewModels<ContainerViewModel>()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ButtonCardBinding
        get() = DoneBindingInflater

    /**
     * A dialog result closes the flow, just as the button does; the fragment and navController
     * arguments are not used.
     */
    override fun onDialogResult(fragment: ContainerDialogFragment?, navController: NavController) {
        viewModel.dispatchCloseClick()
    }

    /**
     * Dismissal is reported as a back click rather than a close.
     */
    override fun onDialogDismissed(fragment: ContainerDialogFragment?) {
        viewModel.dispatchBackClick()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            // The arguments must hold a string resource id under product_title; Bundle.getInt
            // yields 0 for a missing key, and resolving id 0 throws Resources.NotFoundException.
            val productTitle = binding.root.context.getString(it.getInt("product_title"))
            val userName = it.getString("user_name")
            // Tracking runs in the view model's scope rather than the view's, so it is not
            // cancelled with this view's lifecycle.
            viewModel.scope.launch { viewModel.trackSubscriptionSuccess(productTitle) }
            binding.text.text = getString(R.string.payment_done_message, userName)
            binding.button.text = getString(R.string.payment_done_button, productTitle)
        }

        // Without arguments the header title falls back to an empty string. Both header buttons
        // stay hidden.
        viewModel.showContent(
            parent = this,
            // title, back, close, skip visible, centered
            cfg = DialogHeaderState(
                arguments?.let {
                    // Resolves the same title resource again, so the header and the button show
                    // the same plan title.
                    binding.root.context.getString(it.getInt("product_title"))
                } ?: "",
                false, false, false, true
            )
        )

        binding.button.setOnClickListener { viewModel.dispatchCloseClick() }
        // The icon shows only when e2_2.A returns false for this context.
        binding.icon.isVisible = !e2_2.A(binding.root.context)
    }

    /** The completed subscription, tracked with the plan's title through the analytics sink. */
    private fun ContainerViewModel.trackSubscriptionSuccess(productTitle: String) {
        analytics.track(SubscriptionSuccessEvent(productTitle))
    }
}
