/*
 * Places one already-measured placeable at the layout origin, or raised by half its height in mode
 * 0.
 */
package app.billing.mapping

import androidx.compose.ui.layout.Placeable

internal class PlacementLayoutBlock(
    private val placeable: Placeable,
    private val mode: Int,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(layoutScope: Placeable.PlacementScope) {
        with(layoutScope) {
            // Integer division truncates, so a placeable 7 px high moves up 3 px; x stays 0, so
            // right-to-left mirroring changes nothing.
            when (mode) {
                // Shifts the placeable up by half its height
                0 -> placeable.placeRelative(0, -placeable.height / 2)
                else -> placeable.placeRelative(0, 0)
            }
        }
    }
}
