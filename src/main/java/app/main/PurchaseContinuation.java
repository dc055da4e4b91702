/*
 * Continuation for owner.collect. On resume it stores the result in label, sets the top bit of
 * second and calls collect again with null and itself, returning whatever collect gives back.
 */
package app.main;

import com.android.billingclient.api.Purchase;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PurchaseContinuation extends ContinuationImpl
{
    public Purchase data;
    public Object label;
    public int second;
    public Of.i_2 result;
    public Object item;
    public Object value;
    public final PurchaseFlowCollector owner;

    public PurchaseContinuation(PurchaseFlowCollector owner, Continuation completion)
    {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result)
    {
        this.label = result;
        this.second |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
