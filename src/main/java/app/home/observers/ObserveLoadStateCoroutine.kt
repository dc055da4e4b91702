/*
 * Each subscription change clears the list and reloads through emitter kind 3.
 */
package app.home.observers

import de.bellarex.home.ui.HomeFragment

suspend fun HomeFragment.observeLoadState() {
    homeViewModel.subscriptionEvents.collect(HomeEventEmitter(this, 3))
}
