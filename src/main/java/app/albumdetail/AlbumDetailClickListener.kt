package app.albumdetail

import android.view.View
import de.bellarex.home.ui.album.AlbumDetailFragment
import kotlinx.coroutines.launch

/**
 * Click handler of the album detail screen: action 0 pauses playback,
 * any other action reloads the tracks in the view model's scope.
 */
class AlbumDetailClickListener(
    val fragment: AlbumDetailFragment,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            // If there is no player or no controller, the click does nothing.
            0 -> fragment.albumViewModel.player?.controller?.pause()
            else -> {
                // Album id, category id and item count are read here, before launching, so the job
                // gets their values at click time.
                val albumViewModel = fragment.albumViewModel
                val albumId = fragment.args.albumId
                val albumCategoryId = fragment.args.albumCategoryId
                val itemCount = fragment.trackAdapter?.itemCount ?: 0
                albumViewModel.scope.launch {
                    albumViewModel.refresh(
                        albumId,
                        albumCategoryId,
                        itemCount,
                    )
                }
            }
        }
    }
}
