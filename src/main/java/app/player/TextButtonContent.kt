/*
 * Composable content that draws one string resource as text, using the theme's button text style
 * and content color.
 */
package app.player

import app.functions.ItemContentRenderer
import app.core.UiComposer
import app.ui.UiHelpers
import app.theme.ThemeTokens
import app.theme.ThemeTokensHolder
import app.widgets.TextComposables
import app.ui.Color2
import app.ui.text.TextAlignment

class TextButtonContent : ItemContentRenderer {
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        val composer = p1 as UiComposer
        val intValue = (p2 as Number).toInt()
        // The body is skipped only when the changed flags masked with 0x11 equal 16 and the
        // composer reports it may skip; otherwise the text is emitted again.
        if ((intValue and 0x11) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val text = UiHelpers.loadString(2132082765, composer)
            val textStyle = (composer.consume(ThemeTokens.local) as ThemeTokensHolder).buttonTextStyle
            TextComposables.text(text, null, Color2.contentColor, 0L, 0L, TextAlignment(3), 0L, 0, false, 0, 0, textStyle, composer, 384, 0, 65018)
        }
        return Unit
    }
}
