/*
 * Applies one of O.g, O.f or O.d at offset 0, 0 to every entry of nodes in list order, with the
 * scope cast from the argument to C0.O; kind picks the call, and kinds 4 and 5 only read one entry
 * at the index given by the argument.
 */
package app.compose.lambda

import C0.O
import C0.P_2

class NodeListActionLambda(
    private val kind: Int,
    private val nodes: ArrayList<*>,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val nodeOps = p1 as O
                val n = nodes.size
                for (i in 0 until n) {
                    // Each entry is cast to P_2 as it is reached, so a wrong element throws only
                    // after the earlier entries were already handled.
                    O.g(nodeOps, nodes[i] as P_2, 0, 0)
                }
                return Unit
            }
            1 -> {
                val nodeOps = p1 as O
                val n = nodes.size
                for (i in 0 until n) {
                    O.f(nodeOps, nodes[i] as P_2, 0, 0)
                }
                return Unit
            }
            2 -> {
                val nodeOps = p1 as O
                val n = nodes.size
                for (i in 0 until n) {
                    O.f(nodeOps, nodes[i] as P_2, 0, 0)
                }
                return Unit
            }
            3 -> {
                val nodeOps = p1 as O
                val nodes = nodes
                // lastIndex is -1 for an empty list, so the guard skips the loop.
                val last = nodes.lastIndex
                if (last >= 0) {
                    for (i in 0..last) {
                        O.f(nodeOps, nodes[i] as P_2, 0, 0)
                    }
                }
                return Unit
            }
            4 -> {
                nodes[(p1 as Number).toInt()]
                return null
            }
            5 -> {
                nodes[(p1 as Number).toInt()]
                return null
            }
            else -> {
                // Kinds 6 and above all run O.d on every node.
                val nodeOps = p1 as O
                val n = nodes.size
                for (i in 0 until n) {
                    O.d(nodeOps, nodes[i] as P_2, 0, 0)
                }
                return Unit
            }
        }
    }
}
