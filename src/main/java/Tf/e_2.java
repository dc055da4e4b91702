/*
 * Singleton h_2 named Dispatchers.Default; the static block fills the inherited m with a c_2 built
 * from the k_2 constants.
 */
package Tf;

import Lf.x_2;

public final class e_2 extends h_2 {
    public static final e_2 s;

    static {
        int corePoolSize = k_2.c;
        int maxPoolSize = k_2.d;
        long idleWorkerKeepAliveNs = k_2.e;
        String schedulerName = k_2.a;
        e_2 dispatcher = new e_2();
        dispatcher.m = new c_2(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName);
        s = dispatcher;
    }

    @Override
    public final String toString() {
        return "Dispatchers.Default";
    }

    @Override
    public final void close() {
        throw (new UnsupportedOperationException("Dispatchers.Default cannot be closed"));
    }

    @Override
    public final x_2 w(int parallelism) {
        Rf.a_2.a(parallelism);
        // A count of at least k_2.c returns this; a smaller one, such as 2 when k_2.c is 8, goes
        // to the superclass.
        return parallelism >= k_2.c ? this : super.w(parallelism);
    }
}
