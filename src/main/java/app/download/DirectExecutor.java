/*
 * Runs each command synchronously on the calling thread, except in mode 1, where execute drops the
 * command without running it.
 */
package app.download;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {

    public final int mode;

    public DirectExecutor(int mode) {
        this.mode = mode;
    }

    private void ignore(Runnable runnable) {}

    public void execute(Runnable command) {
        switch (mode) {
            case 0:
                command.run();
                break;
            case 1:
                break;
            default:
                command.run();
                break;
        }
    }
}
