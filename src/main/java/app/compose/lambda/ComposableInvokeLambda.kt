/*
 * Acts as a two-argument function whose branch is fixed by kind at construction. Each branch casts
 * the first argument to T.o_2 as the composer, derives a changed value from changedFlags through
 * T.d_2.S, casts owner, state and content to the types its target call takes, forwards them and
 * returns Unit. Nothing is type-checked when the object is built, so a kind paired with the wrong
 * stored values only fails with a ClassCastException when invoked.
 */
package app.compose.lambda

import C0.Z_2
import C0.c0_2

class ComposableInvokeLambda(
    private val changedFlags: Int,
    private val kind: Int,
    private val owner: Any?,
    private val state: Any?,
    private val content: Any?,
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as T.o_2
                (p2 as Number).toInt()
                // The 0x1 bit is set on changedFlags before it goes to S, as in every branch
                // except kind 4.
                val changed = T.d_2.S(changedFlags or 0x1)
                val content = content as (Any?, Any?) -> Any?
                Z_2.c(owner as c0_2, state as f0.m_2, content, composer, changed)
                return Unit
            }
            1 -> {
                val composer = p1 as T.o_2
                (p2 as Number).toInt()
                val changed = T.d_2.S(changedFlags or 0x1)
                val content = content as b0.a_2
                (owner as G.P_2).e(state, content, composer, changed)
                return Unit
            }
            2 -> {
                val composer = p1 as T.o_2
                (p2 as Number).toInt()
                // copyOf hands the callee a new array, so writes to values do not reach the stored
                // state array; the elements themselves are still shared.
                val values = (state as Array<Any?>).copyOf()
                val changed = T.d_2.S(changedFlags or 0x1)
                (owner as K.o_2).b(values, content as (Any?) -> Any?, composer, changed)
                return Unit
            }
            3 -> {
                val composer = p1 as T.o_2
                (p2 as Number).toInt()
                val changed1 = T.d_2.S(changedFlags or 0x1)
                androidx.compose.ui.viewinterop.a_2.a(
                    owner as (Any?) -> Any?,
                    state as f0.m_2,
                    content as (Any?) -> Any?,
                    composer,
                    changed1
                )
                return Unit
            }
            4 -> {
                val composer = p1 as T.o_2
                (p2 as Number).toInt()
                // Unlike the other branches, 0x1 is ORed into the result of S here rather than
                // into its argument.
                val changed = T.d_2.S(changedFlags) or 0x1
                (owner as b0.a_2).c(state, content, composer, changed)
                return Unit
            }
            5 -> {
                val composer = p1 as T.o_2
                (p2 as Number).toInt()
                val changed = T.d_2.S(changedFlags or 0x1)
                val content = content as b0.a_2
                c7.r_2.a(owner as () -> Any?, state as b1.t_2, content, composer, changed)
                return Unit
            }
            else -> {
                // Every kind outside 0 to 5 runs this branch, which calls e on owner as c0.i_2.
                val composer = p1 as T.o_2
                (p2 as Number).toInt()
                val changed = T.d_2.S(changedFlags or 0x1)
                val content = content as b0.a_2
                (owner as c0.i_2).e(state, content, composer, changed)
                return Unit
            }
        }
    }
}
