/*
 * Disposable runner of tasks; the one-argument schedule forwards with TimeUnit.NANOSECONDS.
 */
package app.reactive;

import java.util.concurrent.TimeUnit;

public abstract class Worker implements Se.b_2 {
    public abstract Se.b_2 schedule(Runnable runnable, TimeUnit timeUnit);

    public void schedule(reactive2.I_2 runnable) {
        schedule(runnable, TimeUnit.NANOSECONDS);
    }
}
