/*
 * Renders each list state through emitter kind 0: empty, content or error.
 */
package app.home.observers

import de.bellarex.home.ui.HomeFragment

suspend fun HomeFragment.observeHomeState() {
    homeViewModel.listState.collect(HomeEventEmitter(this, 0))
}
