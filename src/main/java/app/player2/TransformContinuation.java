/*
 * Resume state for BillingFlowMapper.transform. It saves the resumed result and re-enters
 * transform with a null first argument and itself as the continuation.
 */
package app.player2;

import app.billing.mapping.BillingFlowMapper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TransformContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final BillingFlowMapper mapper;

    public TransformContinuation(BillingFlowMapper billingFlowMapper, Continuation continuation) {
        super(continuation);
        this.mapper = billingFlowMapper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit and keeps the lower bits, so label 2 becomes Integer.MIN_VALUE + 2.
        this.label |= Integer.MIN_VALUE;
        return this.mapper.transform(null, this);
    }
}
