/*
 * Navigates to the news settings destination; onNewsSettingsClick launches it.
 */
package app.settings3

import app.dialog.NewsSettingsDestination

suspend fun showConsentSuspendFunction(
    viewModel: MainViewModel,
) {
    viewModel.eventFlow.emit(NavigateToFragment(NewsSettingsDestination.instance))
}
