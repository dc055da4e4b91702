/*
 * Turns one function item into a FunctionTile. The Connection item takes its title from
 * connectionState, uses a fixed icon, is always shown disabled and sends clicks straight to the
 * listener. Every other item takes its title and icon from the item and uses a remembered
 * FunctionItemClickAction.
 */
package app.cast.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.cast2.CastConnectionState
import app.cast2.CastingState
import app.dialog.ContainerViewModel
import app.player.controls.FunctionItemListener

@Composable
fun CardContent(
    item: FunctionItem,
    castingState: CastingState,
    isEnabled: Boolean,
    isSelected: Boolean,
    connectionState: CastConnectionState,
    listener: FunctionItemListener,
    isActive: Boolean,
    modifier: Modifier,
    container: ContainerViewModel,
) {
    // The Connection tile ignores both modifier and isEnabled.
    if (item == FunctionItem.Connection) {
        FunctionTile(
            title = connectionState.description,
            label = item.label,
            icon = 2131231362,
            enabled = false,
            onClick = { listener.onItemClicked(item) },
            selected = isSelected,
            active = isActive,
        )
    } else {
        // A new click action is built only when one of these six keys changes; otherwise the same
        // instance goes to FunctionTile on each recomposition.
        val onClick = remember(isEnabled, item, listener, container, isSelected, castingState) {
            FunctionItemClickAction(isEnabled, item, listener, container, isSelected, castingState)
        }
        FunctionTile(
            modifier = modifier,
            title = item.description,
            label = item.label,
            icon = item.icon,
            enabled = isEnabled,
            onClick = onClick,
            selected = isSelected,
            active = isActive,
        )
    }
}
