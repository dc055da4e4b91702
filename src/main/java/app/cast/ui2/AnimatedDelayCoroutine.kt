package app.cast.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.tween
import androidx.compose.ui.graphics.Color
import app.player.details.ItemState
import app.player.size.PlayerSize

/** Animates towards the first colour while the details are expanded in an expanded player, else the second. */
internal suspend fun animatePanelColor(
    viewModel: ItemState,
    playerSide: PlayerSize,
    fastDelayMs: Color,
    slowDelayMs: Color,
    animatable: Animatable<Color, AnimationVector4D>
) {
    // Both conditions must hold. Collapsed details or a non-expanded player select the second
    // colour.
    val delay = if (viewModel.expanded && playerSide.isExpanded()) fastDelayMs else slowDelayMs
    // Suspends for the whole 1000 ms tween.
    animatable.animateTo(delay, tween(1000))
}
