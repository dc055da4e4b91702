/*
 * Holds one state object, created for each instance by T.d_2.H with 0.
 */
package app.flow;

import T.a0_2;

public final class LayoutState {
    public final a0_2 state = T.d_2.H(0);

}
