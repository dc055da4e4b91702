/*
 * Measure policy whose layout size always comes from X0.a_2.i and X0.a_2.h of the incoming
 * constraints. Kind 0 measures each child with the unchanged constraints and hands the placeables
 * to a U_2 action. Any other kind measures nothing and uses MeasureNoneAction.
 */
package app.flow;

import C0.F_2;
import C0.G_2;
import C0.H_2;
import C0.I_2;
import C0.U_2;

import java.util.ArrayList;
import java.util.List;

import app.collections.v_2;

/**
 * Measure policy that either measures every child with the incoming constraints (kind 0)
 * or measures none of them; both report the constraints' size.
 */
public final class ArrangementMeasurePolicy implements G_2 {
    public static final ArrangementMeasurePolicy MeasureAll = new ArrangementMeasurePolicy(0);
    /**
     * Any nonzero kind takes the default branch, not just 1.
     */
    public static final ArrangementMeasurePolicy MeasureNone = new ArrangementMeasurePolicy(1);
    public final int kind;

    public ArrangementMeasurePolicy(int kind) {
        this.kind = kind;
    }

    @Override
    public final H_2 k(I_2 measureScope, List measurables, long constraints) {
        switch (kind) {
            case 0: {
                // The list is presized to the child count, and placeables keep the children's
                // order when they reach the U_2 action.
                ArrayList placeables = new ArrayList<>(measurables.size());
                int n = measurables.size();
                for (int i = 0; i < n; i++) {
                    F_2 item = (F_2) measurables.get(i);
                    placeables.add(item.v(constraints));
                }
                int width = X0.a_2.i(constraints);
                int height = X0.a_2.h(constraints);
                U_2 actionCallback = new U_2(1, placeables);
                return measureScope.j(width, height, v_2.d, actionCallback);
            }
            default:
                // Children are not measured on this path, but the size is still taken from the
                // constraints.
                return measureScope.j(X0.a_2.i(constraints),
                                      X0.a_2.h(constraints),
                                      v_2.d,
                                      MeasureNoneAction.INSTANCE);
        }
    }
}
