package de.bellarex.settings.ui.account.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.bellarex.settings.R

/**
 * The navigation actions of SettingsLoginFragment (the form Safe Args gives them): the register
 * link goes on to the subscription choice, the forgot-password link to the password reset.
 */
class SettingsLoginFragmentDirections private constructor() {
    companion object {
        fun actionToSelectSubscription(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_select_subscription)

        fun actionToForgotPassword(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_forgot_password)
    }
}
