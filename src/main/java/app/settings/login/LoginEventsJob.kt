/*
 * Suspends while showRequestsFlow emits, sending each navigation entry to collector mode 2.
 */
package app.settings.login

import de.bellarex.settings.ui.account.login.SettingsLoginFragment

internal suspend fun SettingsLoginFragment.loginEvents() {
    containerViewModel().showRequestsFlow.collect(LoginStateCollector(this, 2))
}
