/*
 * Resumption point for Context2.refresh: invokeSuspend keeps the incoming value in label, sets the
 * sign bit of result and calls refresh(null, this). COROUTINE_SUSPENDED is returned unchanged, and
 * any other value is wrapped in a new kotlin.Result.
 */
package app.flow.continuations;

import kotlin.Result;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceRefreshContinuation extends ContinuationImpl {
    public Object label;
    public int result;
    public final Context2 this$0;

    public ServiceRefreshContinuation(Context2 context2, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = context2;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.label = obj;
        this.result |= Integer.MIN_VALUE;
        Context2 context2 = this.this$0;
        Object value = context2.refresh(null, this);
        return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : new Result(value);
    }
}
