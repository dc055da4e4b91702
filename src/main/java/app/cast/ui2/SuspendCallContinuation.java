/*
 * Continuation that calls BillingFlowMapper.c again when resumed. invokeSuspend stores the result,
 * sets the top bit of label, and passes null and itself to c.
 */
package app.cast.ui2;

import app.billing.mapping.BillingFlowMapper;

public final class SuspendCallContinuation extends tf.c_2 {
    public final BillingFlowMapper delegate;
    public Object result;
    public int label;

    public SuspendCallContinuation(BillingFlowMapper delegate, rf.c_2 continuation) {
        super(continuation);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // OR with Integer.MIN_VALUE sets only the sign bit: label 1 becomes 0x80000001 and its low
        // bits stay intact.
        this.label |= Integer.MIN_VALUE;
        BillingFlowMapper delegate = this.delegate;

        return delegate.c(null, this);
    }
}
