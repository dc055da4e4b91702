/*
 * Wraps a Runnable as an i_2 task whose run calls it directly; toString lists its class, E_2.n of
 * it, d and the blocking flag.
 */
package Tf;

import Lf.E_2;

import T.W_2;

public final class j extends i_2 {
    public final Runnable m;

    public j(Runnable m, long submissionTime, boolean blocking) {
        // The argument order is swapped for i_2, which takes the flag first.
        super(blocking, submissionTime);
        this.m = m;
    }

    @Override
    public final void run() {
        this.m.run();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Task[");
        String simpleName = this.m.getClass().getSimpleName();
        return W_2.m(builder.append(simpleName).append('@').append(E_2.n(this.m)).append(", ").append(this.d).append(", "), this.h ? "Blocking" : "Non-blocking", ']');
    }
}
