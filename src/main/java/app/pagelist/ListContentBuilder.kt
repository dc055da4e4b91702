/*
 * Adds page content to a builder: kind 0 casts it to E.i_2 and any other kind to F.j. Both paths
 * first add a header rendered by PageItemContent from spacing and state, then either one shared
 * empty entry or one entry per element of state.data drawn by PageItemLambda through itemContent.
 */
package app.pagelist

import C0.U_2
import app.grid.ItemSpanProvider
import media.MoodCategory

class ListContentBuilder(
    val state: MoodCategory,
    val spacing: Float,
    val itemContent: b0.a_2,
    val kind: Int,
) : Af.c_2 {

    override fun invoke(builder: Any?): Any {
        when (kind) {
            0 -> {
                builder as E.i_2
                val state = this.state
                E.i_2.r0(
                    builder,
                    b0.a_2(463309210, PageItemContent(spacing, state, 0), true)
                )
                // Empty data gives a single EmptyContent.listContent entry rather than zero rows.
                if (state.data.isEmpty()) {
                    E.i_2.r0(builder, EmptyContent.listContent)
                } else {
                    val nodeList = state.data
                    val size = nodeList.size
                    val hPreset = U_2(5, nodeList)
                    // Kind 1 here selects the PageItemLambda branch that casts its receiver to
                    // E.c_2, while the F.j path below passes kind 0 for F.l_2.
                    val itemLambda = PageItemLambda(nodeList, itemContent, 1)
                    val content = b0.a_2(-632812321, itemLambda, true)
                    builder.f.b(size, E.f_2(null, hPreset, content))
                }
                return Unit
            }

            else -> {
                builder as F.j
                val span = ItemSpanProvider(5)
                val state = this.state
                F.j.r0(
                    builder,
                    span,
                    b0.a_2(1663213559, PageItemContent(spacing, state, 1), true)
                )
                if (state.data.isEmpty()) {
                    F.j.r0(builder, ItemSpanProvider(6), EmptyContent.gridContent)
                } else {
                    val nodeList = state.data
                    val size = nodeList.size
                    val hPreset = U_2(4, nodeList)
                    val itemLambda = PageItemLambda(nodeList, itemContent, 0)
                    builder.s0(size, hPreset, b0.a_2(699646206, itemLambda, true))
                }
                return Unit
            }
        }
    }
}
