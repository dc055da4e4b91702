/*
 * Resumption object for BillingFlowMapper.transform: invokeSuspend saves the resumed value in
 * result, sets the sign bit of label while keeping its low bits, and re-enters transform with a
 * null first argument.
 */
package app.payment;

import app.billing.mapping.BillingFlowMapper;
import continuations.ContinuationImpl;
import coroutines.context.Continuation;

public final class RetryContinuation extends ContinuationImpl {
    public final BillingFlowMapper owner;
    public Object result;
    public int label;

    public RetryContinuation(BillingFlowMapper retryFlowMapper, Continuation continuation) {
        super(continuation);
        this.owner = retryFlowMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.transform(null, this);
    }
}
