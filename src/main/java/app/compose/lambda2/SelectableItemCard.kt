/*
 * Renders one media item as a clickable panel, building its click and delete callbacks once and
 * reusing them until their inputs change. An item is disabled when it is premium and the card is
 * not read-only. It counts as selected when its id equals selectedIndex.
 */
package app.compose.lambda2

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.cast.ui.ActionLambda
import media.SortableMediaItem
import app.pagelist.ItemToggleHandler
import app.panel.ErrorPanel

class SelectableItemCard(
    val isReadOnly: Boolean,
    val onClick: (SortableMediaItem) -> Unit,
    val onLongClick: (SortableMediaItem) -> Unit,
    val selectedIndex: Int?,
    val isChecked: Boolean,
    val onRemove: (SortableMediaItem) -> Unit,
) : (SortableMediaItem, Composer, Int) -> Unit {
    override fun invoke(item: SortableMediaItem, composer: Composer, changed: Int) {
        // Compose change-tracking bits for the item parameter
        var dirty = changed
        if ((dirty and 6) == 0) {
            // Bit 8 switches to an identity comparison through changedInstance; otherwise the item
            // is compared with changed.
            val itemChanged = if ((dirty and 8) == 0) composer.changed(item) else composer.changedInstance(item)
            dirty = dirty or (if (itemChanged) 4 else 2)
        }
        // With changed = 0 and an unchanged item, dirty is 2, and 2 masked with 0x13 is 2, not 18,
        // so the body runs; skipping needs bit 16 from the caller.
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val isDisabled = item.premium && !isReadOnly
            composer.startReplaceGroup(186885683)
            val itemBits = dirty and 0xe
            // The non-short-circuit or makes each changed call run on every composition, so the
            // remembered slots are read in the same order each time.
            val clickInputsChanged =
                composer.changed(isDisabled) or
                    composer.changed(onClick) or
                    (itemBits == 4 || ((dirty and 8) != 0 && composer.changedInstance(item))) or
                    composer.changed(onLongClick)
            var onItemClick = composer.rememberedValue()
            if (clickInputsChanged || onItemClick === Composer.Empty) {
                onItemClick = ItemToggleHandler(isDisabled, onClick, item, onLongClick, 1)
                composer.updateRememberedValue(onItemClick)
            }
            composer.endReplaceGroup()
            val modifier = Modifier.clickable(onClick = onItemClick as () -> Unit)
            // For example, a selectedIndex of 3 matches only an item with id 3; a null
            // selectedIndex selects nothing.
            val isSelected = selectedIndex != null && item.id == selectedIndex
            composer.startReplaceGroup(186898855)
            val removeInputsChanged =
                composer.changed(onRemove) or
                    (itemBits == 4 || ((dirty and 8) != 0 && composer.changedInstance(item)))
            var onDelete = composer.rememberedValue()
            if (removeInputsChanged || onDelete === Composer.Empty) {
                onDelete = ActionLambda(14, onRemove, item)
                composer.updateRememberedValue(onDelete)
            }
            composer.endReplaceGroup()
            ErrorPanel(
                modifier,
                item.title,
                item.coverUrl,
                isSelected,
                isDisabled,
                isChecked,
                onDelete as () -> Unit,
                composer,
                0,
                0,
            )
        }
    }
}
