/*
 * Exposes a one-argument function that casts its argument to C0.O and calls one of O.g, O.f or O.d
 * with node at offset 0, 0, the choice fixed by kind. Kind 3 instead computes a horizontal offset
 * that depends on the layout direction.
 */
package app.compose.lambda

import C0.O
import C0.P_2

/**
 * Places [node] in the given placement scope; [kind] selects the placement call.
 */
class NodeActionLambda(
    private val node: P_2,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> O.g(p1 as O, node, 0, 0)
            1 -> O.f(p1 as O, node, 0, 0)
            2 -> O.f(p1 as O, node, 0, 0)
            3 -> {
                val node = node
                val nodeOps = (p1 as O)
                // When b() is not Ltr and c() is nonzero, node is shifted by c() minus node.d; for
                // example c() = 100 and node.d = 30 give an offset of 70. Otherwise the offset is
                // 0.
                if (nodeOps.b() != X0.j.Ltr && nodeOps.c() != 0) {
                    val childWidth = nodeOps.c() - node.d
                    val offset = Bg.d_2.c(childWidth - 0L.toInt(), 0L.toInt())
                    O.a(nodeOps, node)
                    node.N(X0.g_2.c(offset, node.w), 0f, null)
                } else {
                    O.a(nodeOps, node)
                    node.N(X0.g_2.c(0L, node.w), 0f, null)
                }
            }
            4 -> O.f(p1 as O, node, 0, 0)
            5 -> O.f(p1 as O, node, 0, 0)
            6 -> O.d(p1 as O, node, 0, 0)
            7 -> O.d(p1 as O, node, 0, 0)
            8 -> O.f(p1 as O, node, 0, 0)
            9 -> O.d(p1 as O, node, 0, 0)
            10 -> O.f(p1 as O, node, 0, 0)
            11 -> O.f(p1 as O, node, 0, 0)
            12 -> O.d(p1 as O, node, 0, 0)
            13 -> O.d(p1 as O, node, 0, 0)
            else -> O.d(p1 as O, node, 0, 0)
        }
        // Every branch returns Unit.
        return Unit
    }
}
