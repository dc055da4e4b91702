/*
 * Suspends while collecting shareEventsAlias; each emission, whatever its value, takes the
 * handler's fallback branch and shows a dialog.
 */
package settings.account

import de.bellarex.settings.ui.account.SettingsAccountFragment

suspend fun SettingsAccountErrorCollector(fragment: SettingsAccountFragment) {
    val flowInstance = fragment.accountViewModel.shareEventsAlias
    val collector = SettingsAccountEventHandler(fragment, 3)
    flowInstance.collect(collector)
}
