package app.albumdetail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import de.bellarex.home.ui.album.AlbumDetailFragment

/**
 * Runs the start coroutine each time the fragment's view is resumed.
 */
suspend fun AlbumDetailLifecycleCoroutine(fragment: AlbumDetailFragment) {
    // The block is cancelled when the view drops below RESUMED and restarted on each new resume.
    fragment.viewLifecycleOwner.repeatOnLifecycle(
        Lifecycle.State.RESUMED,
        block = {
            AlbumDetailStartCoroutine(fragment)
        },
    )
}
