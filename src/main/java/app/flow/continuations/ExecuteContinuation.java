/*
 * Resumption point for Session.execute: invokeSuspend keeps the incoming value in label, turns on
 * the sign bit of result (OR with Integer.MIN_VALUE, so 3 becomes -2147483645) and calls execute
 * again with null and itself, returning its answer unchanged.
 */
package app.flow.continuations;

import app.session.Session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ExecuteContinuation extends ContinuationImpl {
    public Throwable L$0;
    public Object label;
    public int result;
    public final Session this$0;

    public ExecuteContinuation(Session session, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = session;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.label = obj;
        this.result |= Integer.MIN_VALUE;
        return this.this$0.execute(null, this);
    }
}
