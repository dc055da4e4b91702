/*
 * Measures one child under constraints rebuilt from the incoming packed value, then reports the
 * child's measured width and height unchanged and delegates placement to a PlacementLayoutBlock of
 * kind 1, so the result can exceed the incoming maximum width.
 */
package app.pagelist

import C0.F_2
import C0.I_2
import C0.P_2
import app.billing.mapping.PlacementLayoutBlock

class PaddingLayout(
    val padding: Float,
) : Af.f_2 {

    override fun invoke(scope: Any?, measurable: Any?, constraints: Any?): Any? {
        scope as I_2
        measurable as F_2
        constraints as X0.a_2
        val packed = constraints.a
        val maxWidth = X0.a_2.i(packed)
        // The child may be wider than the incoming maximum by twice the padding
        val measured: P_2 = measurable.v(
            X0.a_2.b(packed, 0, scope.Z(padding) * 2 + maxWidth, 0, 0, 13)
        )
        val width = measured.d
        val height = measured.h
        val placement = PlacementLayoutBlock(measured, 1)
        return scope.j(width, height, of.v_2.d, placement)
    }
}
