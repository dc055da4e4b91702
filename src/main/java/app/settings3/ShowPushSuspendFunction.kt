/*
 * Navigates to region settings; onRegionSelectionClicked launches it in scope.
 */
package app.settings3

import app.dialog.RegionSettingsDestination

suspend fun showPushSuspendFunction(
    viewModel: MainViewModel,
) {
    viewModel.eventFlow.emit(NavigateToFragment(RegionSettingsDestination.instance))
}
