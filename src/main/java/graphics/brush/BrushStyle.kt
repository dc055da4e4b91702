/*
 * Pairs a Brush with an alpha; color always reports Color2.Unspecified and brush returns the
 * wrapped value.
 */
package graphics.brush

import graphics.BaseBrush
import graphics.Brush
import graphics.Color2

data class BrushStyle(val value: Brush, override val alpha: Float) : BrushStyleProperties {
    override val color: Long
        get() = Color2.Unspecified

    override val brush: BaseBrush
        get() = value
}
