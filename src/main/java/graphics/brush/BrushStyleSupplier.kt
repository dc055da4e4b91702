/*
 * Returns the style's alpha for index 0 and the style itself for any other index.
 */
package graphics.brush

class BrushStyleSupplier(
    private val style: BrushStyleProperties,
    private val index: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (index) {
            0 -> style.alpha
            else -> style
        }
    }
}
