/*
 * Base for schedulers. scheduleDirect and scheduleRunnable create a fresh Worker on each call and
 * wrap the task in a ScheduledRunnable tied to that worker. They schedule it in nanoseconds and
 * return the wrapper, which the caller can dispose.
 */
package app.reactive;

import java.util.concurrent.TimeUnit;

public abstract class Scheduler {
    static {
        TimeUnit timeUnit = TimeUnit.MINUTES;
        timeUnit.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15L).longValue());
    }

    public abstract Worker createWorker();

    public Se.b_2 scheduleDirect(af.e_2 task) {
        return scheduleRunnable(task);
    }

    public Se.b_2 scheduleRunnable(af.e_2 task) {
        TimeUnit timeUnit = TimeUnit.NANOSECONDS;
        Worker scheduler = createWorker();
        ScheduledRunnable runnable = new ScheduledRunnable(task, scheduler);
        scheduler.schedule(runnable, timeUnit);
        return runnable;
    }
}
