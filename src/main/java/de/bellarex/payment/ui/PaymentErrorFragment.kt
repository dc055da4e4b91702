/*
 * Error screen for the container dialog. It sets the shared header and sends every user action to
 * the activity-scoped ContainerViewModel as a close or back click: header result, dismissal or
 * button tap.
 */
package de.bellarex.payment.ui

import android.view.ViewGroup
import android.view.LayoutInflater
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import de.bellarex.common.navigation.ContainerDialogFragment
import app.dialog.ContainerViewModel
import app.dialog.DialogListener
import dialog.DialogHeaderState
import androidx.navigation.NavController
import app.ui.buttons.ButtonFrameBinding
import paymentresult.ErrorBindingInflater
import app.payment.base.PaymentErrorHiltFragment

@AndroidEntryPoint
internal class PaymentErrorFragment :
    PaymentErrorHiltFragment<ButtonFrameBinding>(), DialogListener {

    override val screenName: String =
        "subscription_error"

    private val viewModel: ContainerViewModel by activityViewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ButtonFrameBinding
        get() = ErrorBindingInflater

    override fun onDialogResult(fragment: ContainerDialogFragment?, navController: NavController) {
        viewModel.dispatchCloseClick()
    }

    /**
     * Dismissal maps to a back click, while a dialog result and the button both map to a close
     * click.
     */
    override fun onDialogDismissed(fragment: ContainerDialogFragment?) {
        viewModel.dispatchBackClick()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.showContent(
            parent = this,
            cfg = with(DialogHeaderState.NAVIGABLE) {
                DialogHeaderState(title, isBackNavigationVisible, false, isSkipVisible, isHeaderCentered)
            }
        )
        binding.button.setOnClickListener {
            viewModel.dispatchCloseClick()
        }
    }
}
