/*
 * Calls onInitializeAccessibilityNodeInfo for the host on the wrapped node, then hands the state's
 * kind, the label, hint, checked flag and role to the node info, in that order.
 */
package app.ui.semantics

import E1.i_2

import android.view.View

internal class HostAccessibilityDelegate(private val state: FunctionItem, private val label: String, private val hint: String, private val checked: Boolean, private val role: String?) : D1.b_2() {
    override fun d(host: View, info: i_2) {
        a_3.onInitializeAccessibilityNodeInfo(host, info.a)
        info.i(state.kind)
        info.n(label)
        info.p(hint)
        info.m(checked)
        info.l(role)
    }
}
