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
            // If there is no player connection or no player, the click does nothing.
            0 -> fragment.albumViewModel.playerConnection?.player?.pause()
            else -> {
                // Offset, limit and item count are read here, before launching, so the job gets
                // their values at click time.
                val albumViewModel = fragment.albumViewModel
                val offset = fragment.albumArgs.offset()
                val limit = fragment.albumArgs.limit()
                val itemCount = fragment.adapter.itemCount
                albumViewModel.scope.launch {
                    RefreshJob(
                        albumViewModel,
                        offset,
                        limit,
                        itemCount,
                    )
                }
            }
        }
    }
}
