package de.bellarex.payment.ui.paywall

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
import navigation.NavigationController
import app.ui.buttons.ComposeFrameBinding
import app.payment.HiltFragmentBase
import app.payment.PaymentBindingInflater
import app.payment.PaymentViewModel
import renderer.ItemContentRenderer
import app.event.SnackbarHelper

@AndroidEntryPoint
internal class PaymentFragment :
    HiltFragmentBase<ComposeFrameBinding>(), DialogListener {

    override val screenTag: String =
        "subscription_list"

    @Inject lateinit var paywallConfig: BillingClientLifecycle

    @Inject lateinit var currencyFormatter: CurrencyFormatter

    @Inject lateinit var paywallRouter: SnackbarHelper

    /**
     * Paywall state is scoped to this fragment, while the container view model is shared with the
     * activity.
     */
    private val paywallVm by viewModels<PaymentViewModel>()

    private val viewModel by activityViewModels<ContainerViewModel>()

    override val bindingInflater: ItemContentRenderer
        get() = PaymentBindingInflater.instance

    override fun onDialogResult(fragment: ContainerDialogFragment?, navController: NavigationController) {
        viewModel.dispatchCloseClick()
    }

    override fun onDialogDismissed(fragment: ContainerDialogFragment?) {
        viewModel.dispatchBackClick()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.composeView.apply {
            // Disposes the composition with the view tree's lifecycle, so the paywall UI is torn
            // down with the fragment's view even when the fragment stays on the back stack.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                PaywallScreen(getPaywallViewModel())
            }
        }
        // Collected on the view lifecycle scope, so collection stops when the view is destroyed
        // and no snackbar is shown on a dead view.
        viewLifecycleOwner.lifecycleScope.launch {
            getPaywallViewModel().messages.collect { message -> paywallRouter.show(view, message) }
        }
        // The header has no title and shows no navigation buttons.
        viewModel.showContent(
            parent = this,
            cfg = DialogHeaderState(
                title = "",
                isCloseNavigationVisible = false,
                isCloseNavigationEnabled = true,
                isBackNavigationVisible = false,
                isBackNavigationEnabled = true,
            )
        )
    }

    fun getPaywallViewModel(): PaymentViewModel = paywallVm
}
