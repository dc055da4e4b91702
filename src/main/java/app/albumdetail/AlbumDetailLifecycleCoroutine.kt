package app.albumdetail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import de.bellarex.home.ui.album.AlbumDetailFragment

/**
 * Starts the refresh and loading collectors each time the fragment's view is resumed.
 */
suspend fun AlbumDetailLifecycleCoroutine(fragment: AlbumDetailFragment) {
    // The block is cancelled when the view drops below RESUMED and restarted on each new resume.
    fragment.viewLifecycleOwner.repeatOnLifecycle(
        Lifecycle.State.RESUMED,
        block = {
            // Both collectors go into this scope and get the fragment; the block returns right
            // after handing them over.
            launch { AlbumDetailRefreshCoroutine(fragment) }
            launch { AlbumDetailEventCoroutine(fragment) }
        },
    )
}
