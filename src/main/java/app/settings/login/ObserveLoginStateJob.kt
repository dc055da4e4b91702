/*
 * Sends each login state to collector mode 1, which updates the password errors.
 */
package app.settings.login

import de.bellarex.settings.ui.account.login.SettingsLoginFragment

internal suspend fun SettingsLoginFragment.observeLoginState() {
    loginViewModel.state.collect(LoginStateCollector(this, 1))
}
