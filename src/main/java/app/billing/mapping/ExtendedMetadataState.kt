package app.billing.mapping

import app.animation.ColorBox
import app.graphics.Color2

data class ExtendedMetadataState(
        val isEnabled: Boolean,
        val animatableColor: ColorBox,
        val initialType: MetadataTitleKind
) {
    /**
     * Throws ClassCastException unless the animated value is a Color2.
     */
    fun getColorValue(): Long = (animatableColor.value as Color2).value
}
