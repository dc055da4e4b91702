/*
 * Suspension state for BillingFlowMapper.transform: on resume it records the result, sets the top
 * bit of label, and calls transform again with a null value and itself.
 */
package app.billing.mapping;

import coroutines.context.Continuation;
import suspending.ContinuationImpl;

public final class TitleMetadataContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final BillingFlowMapper owner;

    public TitleMetadataContinuation(BillingFlowMapper owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return owner.transform(null, this);
    }
}
