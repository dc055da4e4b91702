/*
 * Holds the paused state of ReviewGate.shouldRequestReview. When resumed, invokeSuspend stores the
 * value, sets the sign bit of label, and calls shouldRequestReview again with itself, returning
 * its result unwrapped.
 */
package app.review;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionDataStoreContinuation extends ContinuationImpl {
    public ReviewGate savedStore;
    public int label;
    public final ReviewGate store;
    public Object result;

    public SessionDataStoreContinuation(ReviewGate store, ContinuationImpl continuation) {
        super(continuation);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label = this.label | Integer.MIN_VALUE;
        return this.store.shouldRequestReview(this);
    }
}
