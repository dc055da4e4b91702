/*
 * Shows a SortableMediaItem as an ErrorPanel with its title and subtitle, highlighted when its id
 * equals selectedIndex and locked when the item is restricted while enabled is false. Clicks go
 * through a TileClickHandler that is read back with composer.G() and rebuilt and stored with
 * composer.a0 only when a change check fires or G() returns T.k_2.a.
 */
package app.pagelist

import T.o_2
import androidx.compose.foundation.a_2
import media.SortableMediaItem
import app.station.ErrorPanel

class PageTile(
    val enabled: Boolean,
    val onSelect: Af.c_2,
    val onLongClick: Af.c_2,
    val selectedIndex: Int?,
) : Af.f_2 {

    override fun invoke(item: Any?, composer: Any?, flags: Any?): Any {
        item as SortableMediaItem
        composer as o_2
        var flag = (flags as Number).toInt()
        if (flag and 6 == 0) {
            // Flag value 8 chooses composer.h over composer.f for the item check that decides
            // whether 4 or 2 is recorded.
            flag = flag or if (if (flag and 8 == 0) composer.f(item) else composer.h(item)) 4 else 2
        }
        if (flag and 0x13 != 0x12 || !composer.x()) {
            val isDisabled = item.isRestricted && !enabled
            composer.Q(1930715813)
            // Every check runs, in order, so the composer's change tracking stays in step
            var changed = composer.g(isDisabled) or composer.f(onSelect)
            changed = (flag and 0xe == 4 || flag and 8 != 0 && composer.h(item)) or changed
            changed = changed or composer.f(onLongClick)
            var clickAction = composer.G()
            if (changed || clickAction === T.k_2.a) {
                clickAction = TileClickHandler(isDisabled, onSelect, item, onLongClick, 0)
                composer.a0(clickAction)
            }
            val onClick = clickAction as Af.a_2
            composer.p(false)
            val clickHandler = a_2.f(f0.j.a, null, null, onClick, 7)
            // A null selectedIndex never highlights; selectedIndex 7 highlights only the item
            // whose id is 7.
            val isSelected = selectedIndex != null && item.id == selectedIndex
            ErrorPanel(
                modifier = clickHandler,
                title = item.title,
                subtitle = item.subtitle,
                highlighted = isSelected,
                locked = isDisabled,
                loading = false,
                lifecycleScope = null,
                context = composer,
                stateKey = 0,
                version = 96
            )
        } else composer.L()
        return Unit
    }
}
