/*
 * Suspends while collecting the account view model's uiState, rendering each emitted state through
 * the event handler's case 1.
 */
package settings.account

import de.bellarex.settings.ui.account.SettingsAccountFragment

suspend fun SettingsAccountDialogCollector(fragment: SettingsAccountFragment) {
    val flowInstance = fragment.accountViewModel.uiState
    val collector = SettingsAccountEventHandler(fragment, 1)
    flowInstance.collect(collector)
}
