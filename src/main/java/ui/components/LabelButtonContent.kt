/*
 * Renders the same text through l0_2.b in one of six variants chosen by kind. Kinds 0, 1, 3 and 4
 * set a font size from b_2.s(18), and kind 0 also passes the color v_2.e. Kind 2 reads receiver as
 * a modifier and applies the label style, an alignment from f_2(3) and a cached ConfigBlock. Any
 * other kind uses the label style with a modifier from a_2.f.
 */
package ui.components

import K0.l_2
import N5.b_2
import Q.l0_2
import T.k_2
import T.o_2
import W0.f_2
import androidx.compose.foundation.layout.a_2
import app.cast.ui.ConfigBlock
import f0.j
import f0.m_2
import m0.v_2
import theme.AppTypography
import theme.LocalAppTypography

// Text content for buttons and labels; [kind] selects the variant.
class LabelButtonContent(
    private val text: String,
    private val kind: Int,
) : (Any?, o_2, Int) -> Unit {
    override fun invoke(
        receiver: Any?,
        composer: o_2,
        changed: Int,
    ) {
        when (kind) {
            0 -> {
                // When changed and 0x11 equals 16 and composer.x() returns true, only composer.L()
                // runs and no text is drawn.
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val fontSize = b_2.s(18)
                    val color = v_2.e
                    l0_2.b(
                        text, null, color, fontSize, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 3456, 0, 131058,
                    )
                }
            }

            // Kinds 1, 3 and 4 pass identical arguments, so editing one of them leaves the other
            // two as they are.
            1 -> {
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val fontSize = b_2.s(18)
                    l0_2.b(
                        text, null, 0L, fontSize, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 3072, 0, 131062,
                    )
                }
            }

            2 -> {
                // Kind 2 is the only variant that reads receiver, so callers must pass a value
                // that can be cast to m_2, or the cast throws.
                val modifier = receiver as m_2
                // When changed and 6 is 0, bit 4 or bit 2 is added depending on
                // composer.f(modifier). Example: changed = 0 with f returning true gives 4, and 4
                // and 0x13 is 0, not 18, so the text is drawn.
                val changedModifier =
                    if ((changed and 6) == 0) changed or (if (composer.f(modifier)) 4 else 2) else changed
                if ((changedModifier and 0x13) == 18 && composer.x()) {
                    composer.L()
                } else {
                    composer.Q(1221376256)
                    var configBlock = composer.G()
                    // ConfigBlock(7) is built only when composer.G() returns k_2.a, and is then
                    // handed to composer.a0. Any other value from G() is used as the block as it
                    // is.
                    if (configBlock === k_2.a) {
                        configBlock = ConfigBlock(7)
                        composer.a0(configBlock)
                    }
                    val block = configBlock as (Any?) -> Unit
                    composer.p(false)
                    val labelModifier = l_2.b(modifier, false, block)
                    val textStyle = (composer.k(LocalAppTypography) as AppTypography).label
                    val alignment = f_2(3)
                    l0_2.b(
                        text, labelModifier, 0L, 0L, 0L, alignment, 0L, 2, false, 1, 0, textStyle,
                        composer, 0, 3120, 54780,
                    )
                }
            }

            3 -> {
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val fontSize = b_2.s(18)
                    l0_2.b(
                        text, null, 0L, fontSize, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 3072, 0, 131062,
                    )
                }
            }

            4 -> {
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val fontSize = b_2.s(18)
                    l0_2.b(
                        text, null, 0L, fontSize, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 3072, 0, 131062,
                    )
                }
            }

            else -> {
                // Any kind above 4 or below 0 lands here and uses a modifier from a_2.f(j.a, 8f)
                // instead of receiver.
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val modifier = a_2.f(j.a, 8f)
                    val textStyle = (composer.k(LocalAppTypography) as AppTypography).label
                    l0_2.b(
                        text, modifier, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, textStyle,
                        composer, 48, 0, 65532,
                    )
                }
            }
        }
    }
}
