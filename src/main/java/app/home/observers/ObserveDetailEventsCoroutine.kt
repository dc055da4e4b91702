/*
 * Sends each navigation route to emitter kind 2, which navigates.
 */
package app.home.observers

import de.bellarex.home.ui.HomeFragment

suspend fun HomeFragment.observeDetailEvents() {
    homeViewModel.navigationEvents.collect(HomeEventEmitter(this, 2))
}
