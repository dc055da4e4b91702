/*
 * Runnable that records its running thread, runs the task and then, in a finally block, disposes
 * the owning Worker through a() before clearing runner.
 */
package app.reactive;

public final class ScheduledRunnable implements Se.b_2, Runnable {
    public final Worker disposable;
    public final af.e_2 task;
    public Thread runner;

    public ScheduledRunnable(af.e_2 task, Worker worker) {
        this.task = task;
        this.disposable = worker;
    }

    @Override
    public final void a() {
        // Called on the task's own thread with an ff.j worker: sets its flag h and calls
        // d.shutdown() once; any other thread or worker type goes to the worker's own a().
        if (this.runner == Thread.currentThread()) {
            Worker worker = this.disposable;
            if (worker instanceof ff.j) {
                ff.j executorWorker = (ff.j) worker;
                if (!executorWorker.h) {
                    executorWorker.h = true;
                    executorWorker.d.shutdown();
                    return;
                }
                return;
            }
        }
        this.disposable.a();
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.runner = Thread.currentThread();
        try {
            this.task.run();
        } finally {
            // Runs in finally, so the worker is released even when the task throws, and before
            // runner is cleared so the same-thread branch above can match.
            a();
            this.runner = null;
        }
    }
}
