/*
 * Resumption point for Context2.collectState: invokeSuspend keeps the incoming value in label,
 * sets the sign bit of result and calls collectState with itself. COROUTINE_SUSPENDED is returned
 * as is, and any other value is wrapped in kotlin.Result.
 */
package app.flow.continuations;

import kotlin.Result;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceCollectContinuation extends ContinuationImpl {
    public Object label;
    public int result;
    public final Context2 this$0;
    public Context2 L$0;

    public ServiceCollectContinuation(Context2 context2, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = context2;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.label = obj;
        this.result |= Integer.MIN_VALUE;
        Context2 context2 = this.this$0;
        Object value = context2.collectState(this);
        return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : new Result(value);
    }
}
