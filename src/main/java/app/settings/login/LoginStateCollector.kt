/*
 * Handles values from the login fragment's flows in one of three ways. Mode 0 navigates to payment
 * or closes. Mode 1 mirrors login results into the password errors and, on success, starts a mode
 * 0 collection. Any other mode sets the dialog header depending on whether a region destination is
 * shown.
 */
package app.settings.login

import de.bellarex.settings.R
import de.bellarex.settings.ui.account.login.SettingsLoginFragment
import dialog.DialogHeaderState
import kotlinx.coroutines.flow.FlowCollector
import app.dialog.NavEntry
import app.dialog.PaymentDestination
import app.dialog.RegionDestination
import app.ui.semantics.StationFailure
import app.ui.semantics.Success

// The mode selects which of the fragment's flows this collector reacts to.
internal class LoginStateCollector(
    private val fragment: SettingsLoginFragment,
    private val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(`value`: Any?) {
        when (mode) {
            0 -> {
                // A null entry counts as not payment and closes the dialog; a non-null value of
                // another type makes this cast throw.
                val isPayment = (`value` as NavEntry?)?.destination is PaymentDestination
                if (isPayment) fragment.containerViewModel().navigate(PaymentDestination(3, false))
                else fragment.containerViewModel().dispatchCloseClick()
            }
            1 -> {
                val binding = fragment.binding
                val view = binding.loginView
                val screenBinding = view.binding
                if (`value` is StationFailure) {
                    // A single space marks the primary field as errored without showing text,
                    // while the secondary field carries the message.
                    screenBinding.primarySection.passwordLayout.error = " "
                    screenBinding.secondarySection.passwordLayout.error = view.resources.getString(R.string.passwordError)
                } else {
                    screenBinding.primarySection.passwordLayout.error = null
                    screenBinding.secondarySection.passwordLayout.error = null
                }
                if (`value` is Success) {
                    // This nested collect runs inside the current emit, so no further login state
                    // is handled until it finishes.
                    fragment.containerViewModel().showRequestsFlow.collect(LoginStateCollector(fragment, 0))
                }
            }

            else -> {
                val destination = (`value` as NavEntry?)?.destination is RegionDestination
                if (destination) {
                    val title = fragment.getString(R.string.authorization_of_payment)
                    // Both branches use the same title; the four flags are exactly inverted
                    // between them.
                    val headerState = DialogHeaderState(title, false, false, true, true)
                    fragment.containerViewModel().showContent(fragment, headerState)
                } else {
                    val title = fragment.getString(R.string.authorization_of_payment)
                    val headerState = DialogHeaderState(title, true, true, false, false)
                    fragment.containerViewModel().showContent(fragment, headerState)
                }
            }
        }
    }
}
