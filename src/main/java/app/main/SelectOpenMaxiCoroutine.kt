/*
 * Records the open-maxi click first, then emits the player destination on the navigation events.
 */
package app.main

import analytics.AccountAction
import app.dialog.PlayerDestination

suspend fun selectOpenMaxiCoroutine(viewModel: MainViewModel) {
    viewModel.clickTracking.trackItemClick(AccountAction.OPEN_MAXI)
    viewModel.navigationEvents.emit(PlayerDestination.instance)
}
