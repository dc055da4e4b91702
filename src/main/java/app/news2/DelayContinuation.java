package app.news2;

import continuations.ContinuationImpl;

/**
 * Resume point for hasCooldownPassed. The label and delayMillis fields keep that call's state across
 * suspensions.
 */
public final class DelayContinuation extends ContinuationImpl {
    public final NewsInsertionController scheduler;

    public Object result;
    public int label;
    public long delayMillis;

    public DelayContinuation(NewsInsertionController scheduler, ContinuationImpl continuation) {
        super(continuation);
        this.scheduler = scheduler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flags the re-entry so the callee resumes with this continuation
        this.label |= 0x80000000;
        // Whatever the callee returns, including a suspended marker, goes straight back.
        return this.scheduler.hasCooldownPassed(this);
    }
}
