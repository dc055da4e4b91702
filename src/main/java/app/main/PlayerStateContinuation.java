/*
 * Continuation for owner.processPurchase. On resume it saves the result in data, sets the top bit
 * of label and calls processPurchase again with null and itself.
 */
package app.main;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlayerStateContinuation extends ContinuationImpl
{
    public Object data;
    public int label;
    public final SubscriptionViewModel owner;

    public PlayerStateContinuation(SubscriptionViewModel owner, ContinuationImpl completion)
    {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result)
    {
        this.data = result;
        this.label |= Integer.MIN_VALUE;
        Object returned = this.owner.processPurchase(null, this);
        // The suspension marker is passed through unchanged. Any other return value is wrapped in
        // a new nf.m_2 before it is returned.
        if (returned == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return returned;
        }
        return new nf.m_2(returned);
    }
}
