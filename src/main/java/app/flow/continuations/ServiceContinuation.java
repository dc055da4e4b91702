/*
 * Resumption point for ConsentConfig.sync: invokeSuspend keeps the incoming value in label, sets
 * the sign bit of result (e.g. 1 becomes -2147483647) and calls sync with itself, returning that
 * value unwrapped.
 */
package app.flow.continuations;

import app.dispatch.ConsentConfig;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceContinuation extends ContinuationImpl {
    public ConsentConfig W$0;
    public Object label;
    public int result;
    public final ConsentConfig this$0;

    public ServiceContinuation(ConsentConfig consentConfig, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = consentConfig;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.label = obj;
        this.result |= Integer.MIN_VALUE;
        return this.this$0.sync(this);
    }
}
