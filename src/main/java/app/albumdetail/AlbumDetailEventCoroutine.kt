package app.albumdetail

import de.bellarex.home.ui.album.AlbumDetailFragment
import settings.web.FlowCollectorAdapter

/**
 * Collects the view model's loading state into the fragment.
 */
suspend fun AlbumDetailEventCoroutine(fragment: AlbumDetailFragment) {
    // Suspends while collecting; cancel the calling coroutine to stop updates.
    fragment.albumViewModel.loadingState.collect(
        FlowCollectorAdapter(fragment, 3)
    )
}
