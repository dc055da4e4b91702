/*
 * Carries PaymentViewModel.getSelectedEntitlement across suspension, with a ProductType kept in
 * state; invokeSuspend stores the resumed value, sets label's sign bit and calls
 * getSelectedEntitlement again with only itself.
 */
package app.payment;

import continuations.ContinuationImpl;
import paymentmodel.ProductType;

public final class SaveContinuation extends ContinuationImpl {
    public final PaymentViewModel owner;
    public Object result;
    public ProductType state;
    public int label;

    public SaveContinuation(PaymentViewModel paymentViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = paymentViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getSelectedEntitlement(this);
    }
}
