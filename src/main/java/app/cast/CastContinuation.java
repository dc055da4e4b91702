/*
 * Holds the state of a suspended CastStarter.start call, and re-enters start with itself as the
 * continuation when the coroutine resumes.
 */
package app.cast;

/**
 * Continuation for {@code CastStarter.start(Continuation)}.
 */
public final class CastContinuation extends tf.c_2 {
    public CastStarter owner;
    public Object result;
    public int label;
    public final CastStarter source;

    public CastContinuation(CastStarter source,
                     rf.c_2 completion) {
        super(completion);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label before re-entering start, leaving the lower bits unchanged.
        label |= Integer.MIN_VALUE;
        return source.start(this);
    }
}
