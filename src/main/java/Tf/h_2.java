/*
 * Hands every block to c_2.e with the c_2 in m, tagged 6 from j and 2 from p.
 */
package Tf;

import Lf.Y_2;

public abstract class h_2 extends Y_2 {
    public c_2 m;

    @Override
    public final void j(rf.i_2 context, Runnable block) {
        c_2.e(this.m, block, 6);
    }

    @Override
    public final void p(rf.i_2 context, Runnable block) {
        c_2.e(this.m, block, 2);
    }
}
