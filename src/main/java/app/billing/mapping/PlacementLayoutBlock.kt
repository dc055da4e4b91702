package app.billing.mapping

import C0.O
import C0.P_2

/**
 * Mode 0 applies a vertical offset of minus half the height, for example height 41 gives -20.
 */
internal class PlacementLayoutBlock(
    private val placeable: P_2,
    private val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(other: Any?): Any? {
        val layoutScope = other as O
        when (mode) {
            // Shifts the placeable up by half its height
            0 -> O.d(layoutScope, placeable, 0, -placeable.h / 2)
            else -> O.d(layoutScope, placeable, 0, 0)
        }
        return Unit
    }
}
