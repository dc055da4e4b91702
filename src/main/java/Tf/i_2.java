package Tf;

// Holds the submission time and whether the task may block.
public abstract class i_2 implements Runnable {
    public long d;
    public boolean h;

    /**
     * Arguments are (blocking, time); subclass j takes them in the opposite order.
     */
    public i_2(boolean blocking, long submissionTime) {
        this.d = submissionTime;
        this.h = blocking;
    }
}
