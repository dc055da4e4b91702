/*
 * Suspends while collecting loginEventsAlias, passing each Route to the event handler's case 0 for
 * navigation.
 */
package settings.account

import de.bellarex.settings.ui.account.SettingsAccountFragment

suspend fun SettingsAccountNavigationCollector(fragment: SettingsAccountFragment) {
    val flowInstance = fragment.accountViewModel.loginEventsAlias
    val collector = SettingsAccountEventHandler(fragment, 0)
    flowInstance.collect(collector)
}
