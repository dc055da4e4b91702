/*
 * Measure policy that takes its size from the constraints and measures no child itself, passing
 * the measurable list and this policy to an ActionLambda of kind 18 that runs at placement.
 */
package app.flow;

import C0.G_2;
import C0.H_2;
import C0.I_2;

import app.compose.action.ActionLambda;

import java.util.List;

import app.collections.v_2;

public final class ContentMeasurePolicy implements G_2 {
    public final Af.a_2 content;

    public ContentMeasurePolicy(Af.a_2 content) {
        this.content = content;
    }

    @Override
    public final H_2 k(I_2 measureScope, List measurables, long constraints) {
        int width = X0.a_2.i(constraints);
        int height = X0.a_2.h(constraints);
        ActionLambda actionCallback = new ActionLambda(18, measurables, this);
        return measureScope.j(width, height, v_2.d, actionCallback);
    }
}
