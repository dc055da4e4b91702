/*
 * Suspends while collecting clearEventsAlias; each emission, whatever its value, opens the log-out
 * confirmation through handler case 2.
 */
package settings.account

import de.bellarex.settings.ui.account.SettingsAccountFragment

suspend fun SettingsAccountLogoutCollector(fragment: SettingsAccountFragment) {
    val flowInstance = fragment.accountViewModel.clearEventsAlias
    val collector = SettingsAccountEventHandler(fragment, 2)
    flowInstance.collect(collector)
}
