/*
 * Measure policy whose fields change meaning with kind. In kind 0, source and provider are Af.a_2
 * functions: unmarked children are measured to rectangles from provider, marked children are
 * mapped through source, and an ActionLambda of kind 19 places both lists. In other kinds, source
 * is a b1.w_2 and provider an X0.j.
 */
package app.flow;

import C0.F_2;
import C0.G_2;
import C0.H_2;
import C0.I_2;
import C0.P_2;

import app.compose.action.ActionLambda;

import b1.w_2;

import java.util.ArrayList;
import java.util.List;

import app.collections.v_2;

/**
 * Kind 0 measures the children without a {@link ParentDataMarker} into the rectangles returned by
 * {@code provider} and maps the marked children with {@code source}. Any other kind passes the layout
 * direction {@code provider} to the view holder {@code source} and lays out with zero size.
 */
public final class SubcomposeMeasurePolicy implements G_2 {
    public final int kind;
    public final Object source;
    public final Object provider;

    public SubcomposeMeasurePolicy(int kind, Object layoutChildNode, Object provider2) {
        this.kind = kind;
        this.source = layoutChildNode;
        this.provider = provider2;
    }

    @Override
    public final H_2 k(I_2 measureScope, List measurables, long constraints) {
        switch (kind) {
            case 0: {
                int n = measurables.size();
                ArrayList children = new ArrayList<>(n);
                n = measurables.size();
                for (int i = 0; i < n; i++) {
                    Object child = measurables.get(i);
                    // Marked children are left out here and gathered separately below, so the two
                    // lists split measurables without overlap.
                    if (((F_2) child).w() instanceof ParentDataMarker) continue;
                    children.add(child);
                }
                // A null list skips all rectangle measuring and leaves placed null.
                List rects = (List) ((Af.a_2) this.provider).invoke();
                ArrayList placed;
                if (rects != null) {
                    int n2 = rects.size();
                    placed = new ArrayList<>(n2);
                    n2 = rects.size();
                    // Rectangle i goes to unmarked child i, so more rectangles than unmarked
                    // children would make children.get throw IndexOutOfBoundsException.
                    for (int i = 0; i < n2; i++) {
                        nf.j pair = null;
                        l0.d_2 rect = (l0.d_2) rects.get(i);
                        // A null rectangle skips its child but keeps later indices aligned, so
                        // placed can be shorter than rects.
                        if (rect != null) {
                            // Both sizes are floored, so values of 10.7 and 4.2 give 10 and 4,
                            // with 5 as the third argument.
                            P_2 node = ((F_2) children.get(i))
                                    .v(vg.b_2.H((int) (float) Math.floor(rect.c()), (int) (float) Math.floor(rect.b()), 5));
                            // Rounding half up differs from the flooring above: 2.5 becomes 3 and
                            // -2.5 becomes -2.
                            long offset = Bg.d_2.c(Math.round(rect.a_3), Math.round(rect.b));
                            X0.g_2 position = new X0.g_2(offset);
                            pair = new nf.j(node, position);
                        }
                        if (pair == null) continue;
                        placed.add(pair);
                    }
                } else {
                    placed = null;
                }
                n = measurables.size();
                ArrayList marked = new ArrayList<>(n);
                n = measurables.size();
                for (int i = 0; i < n; i++) {
                    Object child = measurables.get(i);
                    if (!(((F_2) child).w() instanceof ParentDataMarker)) continue;
                    marked.add(child);
                }
                // Marked children are converted with source through rf.f_2.n.
                ArrayList placeables = rf.f_2.n(marked, (Af.a_2) this.source);
                int width = X0.a_2.i(constraints);
                int height = X0.a_2.h(constraints);
                // The placement lambda gets placed, which may be null, and the mapped marked
                // children.
                ActionLambda actionCallback = new ActionLambda(19, placed, placeables);
                return measureScope.j(width, height, v_2.d, actionCallback);
            }
            default: {
                ((w_2) this.source).setParentLayoutDirection((X0.j) this.provider);
                b1.c_2 action = b1.c_2.s;
                // Reports a zero by zero layout with the shared b1.c_2.s action, whatever the
                // constraints.
                return measureScope.j(0, 0, v_2.d, action);
            }
        }
    }
}
