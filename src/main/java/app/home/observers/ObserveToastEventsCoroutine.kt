package app.home.observers

import de.bellarex.home.ui.HomeFragment

suspend fun HomeFragment.observeToastEvents() {
    // Kind 1 shows the content error snackbar for each error event.
    homeViewModel.errorFlow.collect(HomeEventEmitter(this, 1))
}
