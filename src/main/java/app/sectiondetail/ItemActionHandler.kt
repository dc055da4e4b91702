package app.sectiondetail

import media.SortableMediaItem
import app.review.SessionStateHolder
import app.review.AudioStartEventSender
import de.bellarex.home.ui.sectiondetails.SectionDetailFragment
import kotlinx.coroutines.launch

class ItemActionHandler(
    val fragment: SectionDetailFragment,
    val kind: Int,
) : (Any?) -> Any {
    /**
     * The item must be a SortableMediaItem or the cast throws. Kind 0 shows a request; every other
     * kind plays it.
     */
    override fun invoke(item: Any?): Any {
        val item1 = item as SortableMediaItem
        when (kind) {
            0 -> {
                // BasePlayerViewModel's request for a locked item: the payment entry is shown.
                fragment.sectionDetailViewModel.toggleFavorite(
                    fragment.mainViewModel.value,
                    item1
                )
                return Unit
            }

            else -> {
                val viewModel = fragment.playerViewModel.value as SessionStateHolder
                // launch does not wait, so playItem runs before the audio start event is
                // necessarily sent.
                viewModel.scope.launch(
                    block = AudioStartEventSender(viewModel)
                )
                fragment.sectionDetailViewModel.playItem(item1)
                return Unit
            }
        }
    }
}
