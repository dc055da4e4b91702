/*
 * Keeps PaymentViewModel.findEntitlementByPlan's state across suspension, with L$0 carrying a
 * ProductType; invokeSuspend records the result, sets label's sign bit and re-enters
 * findEntitlementByPlan with null and itself.
 */
package app.payment;

import continuations.ContinuationImpl;
import paymentmodel.ProductType;

public final class LoadContinuation extends ContinuationImpl {
    public ProductType L$0;
    public final PaymentViewModel owner;
    public Object result;
    public int label;

    public LoadContinuation(PaymentViewModel PaymentViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = PaymentViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.findEntitlementByPlan(null, this);
    }
}
