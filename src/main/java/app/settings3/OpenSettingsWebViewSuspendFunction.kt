/*
 * Emits a navigation event that opens the settings web page of the given type.
 */
package app.settings3

import app.dialog.WebSettings
import de.bellarex.common.navigation.SettingsWebViewType

suspend fun openSettingsWebViewSuspendFunction(
    viewModel: MainViewModel,
    type: SettingsWebViewType,
) {
    viewModel.eventFlow.emit(NavigateToFragment(WebSettings(type)))
}
