/*
 * Supplies the content for each item of a lazy list (kind 0) or a lazy grid (any other kind). It
 * looks up the item at the given index and passes it to itemContent inside a replace group. The
 * scope and index are recorded as change bits, which let the composer skip the call; items and
 * itemContent are fixed at construction.
 */
package app.compose.lambda2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import media.SortableMediaItem

class ItemListContent(
    val items: List<SortableMediaItem>,
    val itemContent: ComposableLambda,
    val kind: Int,
) : (Any?, Int, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, index: Int, composer: Composer, changed: Int) {
        // Both branches differ only in the scope type they cast to and in the group key, so list
        // and grid content each sit in their own group.
        when (kind) {
            0 -> {
                val itemScope = scope as LazyItemScope
                // Compose change-tracking bits for the scope and index parameters
                val dirty =
                    if ((changed and 6) == 0) {
                        (if (composer.changed(itemScope)) 4 else 2) or changed
                    } else {
                        changed
                    }
                val withIndex =
                    if ((changed and 0x30) == 0) {
                        dirty or (if (composer.changed(index)) 32 else 16)
                    } else {
                        dirty
                    }
                // Skipping needs the value 146, which is bits 2, 16 and 128 set with bit 1 clear.
                // With changed = 0 and both inputs unchanged, withIndex is 18, and 18 masked with
                // 0x93 stays 18, so the body runs.
                if ((withIndex and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The index must lie within items, or the lookup throws.
                    val item = items[index]
                    composer.startReplaceGroup(820208270)
                    itemContent.invoke(item, composer, 48)
                    composer.endReplaceGroup()
                }
            }
            else -> {
                val itemScope = scope as LazyGridItemScope
                val dirty =
                    if ((changed and 6) == 0) {
                        (if (composer.changed(itemScope)) 4 else 2) or changed
                    } else {
                        changed
                    }
                val withIndex =
                    if ((changed and 0x30) == 0) {
                        dirty or (if (composer.changed(index)) 32 else 16)
                    } else {
                        dirty
                    }
                if ((withIndex and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val item = items[index]
                    composer.startReplaceGroup(820988974)
                    itemContent.invoke(item, composer, 48)
                    composer.endReplaceGroup()
                }
            }
        }
    }
}
