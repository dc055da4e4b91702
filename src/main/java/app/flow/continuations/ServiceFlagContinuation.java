/*
 * Resumption point for Context2.updateFlag: invokeSuspend keeps the incoming value in label, sets
 * the sign bit of result and calls updateFlag(null, null, this, false). COROUTINE_SUSPENDED passes
 * through, and any other value comes back wrapped in kotlin.Result.
 */
package app.flow.continuations;

import kotlin.Result;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceFlagContinuation extends ContinuationImpl {
    public Object label;
    public int result;
    public final Context2 this$0;

    public ServiceFlagContinuation(Context2 context2, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = context2;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.label = obj;
        this.result |= Integer.MIN_VALUE;
        Object value = this.this$0.updateFlag(null, null, this, false);
        return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : new Result(value);
    }
}
