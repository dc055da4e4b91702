/*
 * Resume point for NewsInsertionController.shouldInsertNews2; its fields hold that call's state
 * between suspensions. invokeSuspend records the resumed value, then hands control back to that
 * method with this continuation, returning whatever it returns.
 */
package app.news2;

import continuations.ContinuationImpl;

public final class PollContinuation extends ContinuationImpl {
    public final NewsInsertionController store;

    public NewsInsertionController lastStore;
    public Object result;
    public int label;
    public boolean retrying;
    public boolean first;

    public PollContinuation(NewsInsertionController store, ContinuationImpl continuation) {
        super(continuation);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // flags the re-entry so the callee resumes with this continuation
        this.label |= 0x80000000;
        return this.store.shouldInsertNews2(this);
    }
}
