/*
 * Draws a TitleText of state.image whose modifier wraps a PaddingLayout built from padding. Kind 0
 * casts the scope to E.c_2 and other kinds cast it to F.l_2; apart from that cast both branches
 * are identical.
 */
package app.pagelist

import T.o_2
import media.MoodCategory
import app.ui.TitleText

class PageItemContent(
    val padding: Float,
    val state: MoodCategory,
    val kind: Int,
) : Af.f_2 {

    override fun invoke(scope: Any?, composer: Any?, flags: Any?): Any {
        when (kind) {
            0 -> {
                scope as E.c_2
                composer as o_2
                // composer.L() replaces the drawing only when flags masked by 0x11 equal 0x10 and
                // composer.x() returns true; flags 0x11 masks to 0x11 and always draws.
                if ((flags as Number).toInt() and 0x11 != 0x10 || !composer.x()) {
                    TitleText(
                        modifier = androidx.compose.ui.layout.a_2.a(PaddingLayout(padding)),
                        model = state.image,
                        context = composer,
                        stateKey = 0
                    )
                } else composer.L()
                return Unit
            }

            else -> {
                scope as F.l_2
                composer as o_2
                if ((flags as Number).toInt() and 0x11 != 0x10 || !composer.x()) {
                    TitleText(
                        modifier = androidx.compose.ui.layout.a_2.a(PaddingLayout(padding)),
                        model = state.image,
                        context = composer,
                        stateKey = 0
                    )
                } else composer.L()
                return Unit
            }
        }
    }
}
