/*
 * Handles a tap on a favorite item, with the action chosen by variant. Variant 0 launches a
 * PlayerJob in the player view model's scope and reports the selected item to the favorites view
 * model. Any other variant shows a confirmation dialog for the item.
 */
package app.favorites

import media.SortableMediaItem
import callbacks.FragmentItemAction
import de.bellarex.home.ui.favorites.FavoriteFragment
import dialog.DialogType
import kotlinx.coroutines.launch
import player.PlayerJob

class FavoriteClickHandler(val fragment: FavoriteFragment, val variant: Int) : (SortableMediaItem) -> Unit {

    override operator fun invoke(item: SortableMediaItem) {
        when (variant) {
            0 -> {
                val playerViewModel = fragment.playerViewModel
                playerViewModel.scope.launch(block = PlayerJob(playerViewModel, null))
                fragment.viewModel.onFavoriteSelected(item)
            }
            else -> {
                // The dialog's confirm action is a FragmentItemAction bound to this fragment and
                // the tapped item.
                val onConfirm = FragmentItemAction(11, fragment, item)
                val handler = fragment.dialogHandler
                val context = fragment.requireContext()
                val type = DialogType.CONFIRM
                val title = fragment.getString(2132082963)
                // The message string is formatted with the item's title.
                val message = fragment.getString(2132082960, item.title)
                val confirmText = fragment.getString(2132082962)
                handler.show(context, title, message, confirmText, type, onConfirm, fragment.getString(2132082961))
            }
        }
    }
}
