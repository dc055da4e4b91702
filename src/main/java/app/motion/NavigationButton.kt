/*
 * Draws a row holding a tinted direction icon and the caller's content, with the content before
 * the icon for BACK and after it for FWD; any other direction shows only the icon.
 */
package app.motion

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import res.ColorResources
import res.TextLayoutFactory
import widgets.TintedIcon

@Composable
fun NavigationButton(
    direction: NavigationDirection,
    content: @Composable () -> Unit,
    title: String,
    windowSizeClass: app.ui.semantics.PlayerSide,
    inPastFuture: Boolean,
) {
    Row(
        horizontalArrangement = D.i_2.d,
        verticalAlignment = f0.a_2.E,
    ) {
        if (direction === NavigationDirection.BACK) {
            content()
        }
        // Only PlayerSide.SMALL gets TinySize; every other class gets MediumSize.
        val size = if (windowSizeClass === app.ui.semantics.PlayerSide.SMALL) TinySize else MediumSize
        val modifier = androidx.compose.foundation.layout.c_2.f(f0.j.a, size)
        val painter = TextLayoutFactory.painter(direction.iconRes)
        // inPastFuture picks which of two color resources is passed to TintedIcon.draw.
        val contentDescription = ColorResources.color(
            if (inPastFuture) 2131100500 else 2131100499
        )
        TintedIcon.draw(painter, title, modifier, contentDescription)
        if (direction === NavigationDirection.FWD) {
            content()
        }
    }
}
