/*
 * On invoke, calls the stored action with the stored ProductEvent and returns z_2.a. Every kind
 * value takes that same branch, so kind does not change the behaviour.
 */
package app.premium;

import Af.a_2;
import Af.c_2;

import app.billing.ProductEvent;

import nf.z_2;

public final class ActionRunner implements a_2 {
    public final int kind;
    public final c_2 action;
    public final ProductEvent event;

    public ActionRunner(c_2 action, ProductEvent event, int value) {
        this.kind = value;
        this.action = action;
        this.event = event;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            default:
            case 1:
            case 2:
                this.action.invoke(this.event);
                return z_2.a;
        }
    }
}
