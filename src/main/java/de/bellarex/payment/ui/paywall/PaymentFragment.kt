/*
 * Paywall screen hosted in the container dialog. Its layout is a single ComposeView that renders
 * PaywallScreen with a fragment-scoped PaymentViewModel, while a PaymentLifecycleCollector runs
 * for as long as the view exists. The header gets an empty title and no buttons. Dialog results
 * and dismissals go to the activity-scoped ContainerViewModel as close and back clicks.
 */
package de.bellarex.payment.ui.paywall

import android.view.ViewGroup
import android.view.LayoutInflater
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.billing.BillingClientLifecycle
import dagger.hilt.android.AndroidEntryPoint
import de.bellarex.common.navigation.ContainerDialogFragment
import app.dialog.ContainerViewModel
import app.dialog.DialogListener
import dialog.DialogHeaderState
import formatting.CurrencyFormatter
import javax.inject.Inject
import kotlinx.coroutines.launch
import androidx.navigation.NavController
import app.ui.buttons.ComposeFrameBinding
import app.payment.HiltFragmentBase
import app.payment.PaymentBindingInflater
import app.payment.PaymentViewModel
import app.payment.PaymentLifecycleCollector
import app.event.SnackbarHelper

@AndroidEntryPoint
internal class PaymentFragment :
    HiltFragmentBase<ComposeFrameBinding>(), DialogListener {

    override val screenName: String =
        "subscription_list"

    /**
     * Field-injected by Hilt when the fragment attaches; reading any of these lateinit fields
     * earlier throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var billingClientLifecycle: BillingClientLifecycle

    @Inject lateinit var currencyFormatter: CurrencyFormatter

    @Inject lateinit var fragmentDependency: SnackbarHelper

    /**
     * Scoped to this fragment, so the paywall state is cleared when the fragment is destroyed,
     * unlike the activity-scoped viewModel below, which other fragments of the activity can share.
     */
    private val paywallVm by viewModels<PaymentViewModel>()

    internal val viewModel by activityViewModels<ContainerViewModel>()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ComposeFrameBinding
        get() = PaymentBindingInflater

    override fun onDialogResult(fragment: ContainerDialogFragment?, navController: NavController) {
        viewModel.dispatchCloseClick()
    }

    override fun onDialogDismissed(fragment: ContainerDialogFragment?) {
        viewModel.dispatchBackClick()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.composeView.apply {
            // Disposes the composition when the view's lifecycle owner is destroyed, so the
            // composition follows the fragment's view and not the fragment itself across
            // back-stack round trips.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                PaywallScreen(getPaywallViewModel())
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The collector is invoked with the launching coroutine scope, so its work is
            // cancelled once the view lifecycle is destroyed.
            PaymentLifecycleCollector(this@PaymentFragment, view)(this)
        }
        viewModel.showContent(
            parent = this,
            // title, back, close, skip visible, centered
            cfg = DialogHeaderState("", false, false, false, true)
        )
    }

    /**
     * Returns the same fragment-scoped instance that is handed to PaywallScreen.
     */
    fun getPaywallViewModel(): PaymentViewModel = paywallVm
}
