/*
 * Resumption point for Session.executeForResult: invokeSuspend keeps the incoming value in label,
 * sets the sign bit of result and calls executeForResult(null, this). COROUTINE_SUSPENDED passes
 * through, and any other value is wrapped in kotlin.Result.
 */
package app.flow.continuations;

import app.session.Session;

import kotlin.Result;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public Object label;
    public int result;
    public final Session this$0;

    public StateContinuation(Session session, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = session;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.label = obj;
        this.result |= Integer.MIN_VALUE;
        Object value = this.this$0.executeForResult(null, this);
        return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : new Result(value);
    }
}
