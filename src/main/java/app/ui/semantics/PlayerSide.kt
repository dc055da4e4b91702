package app.ui.semantics

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The window's width class, which the screens lay themselves out by: SMALL below 600 dp, MEDIUM
 * below 840 dp, LARGE from there on. [size] is the content margin of that class.
 */
enum class PlayerSide(val size: Dp) {
    SMALL(16.dp),
    MEDIUM(24.dp),
    LARGE(24.dp);

    companion object {
        /** The class of a window [widthDp] dp wide. */
        @JvmStatic
        fun fromWidth(widthDp: Float): PlayerSide = when {
            widthDp < 600f -> SMALL
            widthDp < 840f -> MEDIUM
            else -> LARGE
        }
    }
}
