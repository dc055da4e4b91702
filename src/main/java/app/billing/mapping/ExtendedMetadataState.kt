package app.billing.mapping

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.ui.graphics.Color

data class ExtendedMetadataState(
        val isEnabled: Boolean,
        val animatableColor: Animatable<Color, AnimationVector4D>,
        val initialType: MetadataTitleKind
) {
    /**
     * The packed value of the colour the animation currently shows.
     */
    fun getColorValue(): Long = animatableColor.value.value.toLong()
}
