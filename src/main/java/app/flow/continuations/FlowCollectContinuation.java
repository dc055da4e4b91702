/*
 * Resumption point for Context2.collectFlow: invokeSuspend keeps the incoming value in label, sets
 * the sign bit of result, and calls collectFlow with the bound Context2, null and itself,
 * returning whatever collectFlow returns without wrapping it.
 */
package app.flow.continuations;

import auth.UserData;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowCollectContinuation extends ContinuationImpl {
    public Context2 L$0;
    public UserData L$1;
    public Object label;
    public int result;
    public final Context2 this$0;

    public FlowCollectContinuation(Context2 context2, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = context2;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.label = obj;
        this.result |= Integer.MIN_VALUE;
        return Context2.collectFlow(this.this$0, null, this);
    }
}
