/*
 * Supplies three small composable bodies selected by kind, each casting item to the type its
 * branch needs. Kind 0 shows an ArtworkItem's image, kind 1 shows a PlanOption's label as text,
 * and any other kind draws a divider using item as a Modifier. Every branch takes the Composer as
 * the second argument and the changed flags as the third, skips when the flags and composer allow,
 * and returns Unit. An item of the wrong type for its kind fails with a ClassCastException at the
 * cast.
 */
package app.billing.mapping

import app.artwork.ArtworkItem
import app.asyncimage.AsyncImages
import app.core.Composer
import app.graphics.Color2
import app.material.MaterialText
import app.media.MediaItemFactory
import app.modifier.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import app.premium.PlanOption
import app.resources.ColorResources
import app.textstyle.TextAlign
import app.theme.ThemeLocals
import app.theme.Typography

class ChipContent(val item: Any?, val kind: Int) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = o1 as Composer
                val changed = (o2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = androidx.compose.foundation.layout.c_2.i(
                        androidx.compose.foundation.layout.c_2.c, Float.NaN, 248
                    )
                    val artwork = item as ArtworkItem
                    val url = artwork.imageUrl
                    // The placeholder and error painters share one default colour, so an image
                    // still loading and one that failed look the same.
                    val color: Long = Color2.defaultColor
                    val placeholder = ColorPainter(color)
                    val error = ColorPainter(color)
                    AsyncImages.asyncImage(url, artwork.title, modifier, placeholder, error, null, composer, 384, 0, 16352)
                }
                return Unit
            }
            1 -> {
                val composer = o1 as Composer
                val changed = (o2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val label = (item as PlanOption).label
                    // The label style comes from the Typography composition local, so the text
                    // follows the current theme.
                    val style = (composer.consume(ThemeLocals.localTypography) as Typography).labelStyle
                    MaterialText.text(
                        label, null, ColorResources.colorResource(2131100477, composer), 0L, 0L, TextAlign(3), 0L, 0,
                        false, 0, 0, style, composer, 0, 0, 65018
                    )
                }
                return Unit
            }
            else -> {
                val composer = o1 as Composer
                val changed = (o2 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The divider receives item, cast to Modifier and passed through a_2.h with
                    // 12f; any other type for item throws at the cast.
                    val f = 12f
                    MediaItemFactory.divider(
                        androidx.compose.foundation.layout.a_2.h(item as Modifier, f, 0.0f, 2), composer, 0
                    )
                }
                return Unit
            }
        }
    }
}
