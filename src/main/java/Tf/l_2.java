/*
 * Singleton x_2 named Dispatchers.IO that sends each block to e_2.s.m.b with true as the second
 * argument; j passes false as the third and p passes true.
 */
package Tf;

import Lf.x_2;

public final class l_2 extends x_2 {
    public static final l_2 m = new l_2();

    @Override
    public final void j(rf.i_2 context, Runnable block) {
        e_2.s.m.b(block, true, false);
    }

    @Override
    public final void p(rf.i_2 context, Runnable block) {
        e_2.s.m.b(block, true, true);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }

    @Override
    public final x_2 w(int parallelism) {
        Rf.a_2.a(parallelism);
        // At or above k_2.d, the second count given to e_2's c_2, this is returned.
        return parallelism >= k_2.d ? this : super.w(parallelism);
    }
}
