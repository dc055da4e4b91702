/*
 * Emits one layout node using the FillElement from c_2.c and the measure policy from
 * n_2.e(f0.a_2.w, false), with a single M_2.a call given only composer and literal arguments
 * inside it. Kind 0 casts the scope to E.c_2 and other kinds to F.l_2; the companion holds one
 * shared instance of each, and both branches run the same steps in the same order.
 */
package app.pagelist

import D.n_2
import Q.M_2
import T.o_2
import androidx.compose.foundation.layout.FillElement
import app.util.BrushStyleFormatter

class SpacerItemContent(
    val kind: Int,
) : Af.f_2 {

    override fun invoke(scope: Any?, composer: Any?, flags: Any?): Any {
        when (kind) {
            0 -> {
                scope as E.c_2
                composer as o_2
                val flag = (flags as Number).toInt()
                // composer.L() replaces the node only when flags masked by 0x11 equal 0x10 and
                // composer.x() returns true.
                if (flag and 0x11 != 0x10 || !composer.x()) {
                    val fill: FillElement = androidx.compose.foundation.layout.c_2.c
                    val measurePolicy = n_2.e(f0.a_2.w, false)
                    // The key hash, local map and resolved modifier are captured before
                    // composer.U(), then written into the node afterwards through T.d_2.P with
                    // separate E0.i_2 members.
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val modifier = f0.n_2.c(composer, fill)
                    val factory = E0.i_2.b
                    composer.U()
                    // composer.O picks composer.l(factory) over composer.d0(), and the same flag
                    // below forces the key hash to be written.
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.d0()
                    }
                    T.d_2.P(E0.i_2.f, composer, measurePolicy)
                    T.d_2.P(E0.i_2.e, composer, localMap)
                    val setKeyHash = E0.i_2.i
                    // Store the group's key hash only when it is new or has changed
                    if (composer.O || composer.G() != keyHash) {
                        BrushStyleFormatter.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    T.d_2.P(E0.i_2.c, composer, modifier)
                    M_2.a(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                    composer.p(true)
                } else composer.L()
                return Unit
            }

            else -> {
                scope as F.l_2
                composer as o_2
                val flag = (flags as Number).toInt()
                if (flag and 0x11 != 0x10 || !composer.x()) {
                    val fill: FillElement = androidx.compose.foundation.layout.c_2.c
                    val measurePolicy = n_2.e(f0.a_2.w, false)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val modifier = f0.n_2.c(composer, fill)
                    val factory = E0.i_2.b
                    composer.U()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.d0()
                    }
                    T.d_2.P(E0.i_2.f, composer, measurePolicy)
                    T.d_2.P(E0.i_2.e, composer, localMap)
                    val setKeyHash = E0.i_2.i
                    // Store the group's key hash only when it is new or has changed
                    if (composer.O || composer.G() != keyHash) {
                        BrushStyleFormatter.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    T.d_2.P(E0.i_2.c, composer, modifier)
                    M_2.a(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                    composer.p(true)
                } else composer.L()
                return Unit
            }
        }
    }

    companion object {
        /**
         * columnItem is kind 0 for E.c_2 scopes and gridItem is kind 1 for F.l_2 scopes.
         */
        @JvmField
        val gridItem: SpacerItemContent = SpacerItemContent(1)

        @JvmField
        val columnItem: SpacerItemContent = SpacerItemContent(0)
    }
}
