package dimens

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The spacing values the player's composables share: the elevation of its buttons and cards and
 * the padding around its banners.
 */
data class Dimensions(
    val elevation: Dp = 0.dp,
    val padding: Dp = 16.dp,
)

val LocalDimensions = staticCompositionLocalOf { Dimensions() }
