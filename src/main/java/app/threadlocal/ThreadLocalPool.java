package app.threadlocal;

/**
 * Holds only a constant and a static block that runs once, on class initialisation.
 */
public abstract class ThreadLocalPool {

    public static final int DEFAULT_INDEX = 0;

    static {
        // Creates four thread-local slots; the array is not kept
        ThreadLocal[] buffers = new ThreadLocal[4];
        for (int i = 0; i < 4; i++) {
            ThreadLocal pool = new ThreadLocal();
            buffers[i] = pool;
        }
    }
}
