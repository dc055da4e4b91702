package app.ui.handlers

import app.albumdetail.AlbumDetailLoadCoroutine
import de.bellarex.home.ui.album.AlbumDetailFragment
import kotlinx.coroutines.launch

/**
 * The retry of a screen whose loading failed (the generic error dialog's button): kind 14 loads
 * the album of an AlbumDetailFragment again, as its onResume does.
 */
class FragmentRetryAction(private val fragment: Any, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            14 -> {
                val albumFragment = fragment as AlbumDetailFragment
                val viewModel = albumFragment.albumViewModel
                val albumId = albumFragment.args.albumId
                viewModel.scope.launch { AlbumDetailLoadCoroutine(viewModel, albumId) }
            }
        }
    }
}
