package app.albumdetail

import app.ui.handlers.UiEventCollector
import de.bellarex.home.ui.album.AlbumDetailFragment

/**
 * Collects the view model's refresh state into the fragment.
 */
suspend fun AlbumDetailRefreshCoroutine(fragment: AlbumDetailFragment) {
    // Suspends while collecting, until the flow completes or the caller is cancelled.
    fragment.albumViewModel.itemsState.collect(
        UiEventCollector(fragment, 15)
    )
}
