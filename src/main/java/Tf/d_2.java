/*
 * Executor singleton reporting itself as Dispatchers.IO. Its j and p forward to s, the x_2 that
 * l_2.m.w returned once at class load, and execute goes through j with the fixed context rf.j.d.
 * close always throws, and w skips s to ask l_2.m directly.
 */
package Tf;

import Lf.Y_2;
import Lf.x_2;

import Rf.r_2;

import java.util.concurrent.Executor;

public final class d_2 extends Y_2 implements Executor {
    public static final d_2 m;
    public static final x_2 s;

    static {
        d_2 dispatcher = new d_2();
        m = dispatcher;
        l_2 unlimited = l_2.m;
        int processors = r_2.a;
        // Raises r_2.a to at least 64: 8 becomes 64, while 128 stays 128.
        if (64 >= processors) {
            processors = 64;
        }
        s = unlimited.w(Rf.a_2.j(processors, 12, "kotlinx.coroutines.io.parallelism"));
    }

    @Override
    public final void j(rf.i_2 context, Runnable block) {
        s.j(context, block);
    }

    @Override
    public final void p(rf.i_2 context, Runnable block) {
        s.p(context, block);
    }

    @Override
    public final void execute(Runnable command) {
        this.j(rf.j.d, command);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }

    @Override
    public final void close() {
        throw (new IllegalStateException("Cannot be invoked on Dispatchers.IO"));
    }

    @Override
    public final x_2 w(int parallelism) {
        return l_2.m.w(parallelism);
    }
}
