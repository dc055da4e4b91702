/*
 * Continuation for handler.onPurchase. On resume it stores the result in data, sets the top bit of
 * label and calls onPurchase again with null and itself, returning that call's result.
 */
package app.main;

import de.bellarex.app.MainActivity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MainActivityContinuation extends ContinuationImpl
{
    public MainActivity activity;
    public Object data;
    public int label;
    public final ActivityEventHandler handler;

    public MainActivityContinuation(ActivityEventHandler eventHandler, Continuation completion)
    {
        super(completion);
        this.handler = eventHandler;
    }

    @Override
    public final Object invokeSuspend(Object result)
    {
        this.data = result;
        this.label |= Integer.MIN_VALUE;
        return this.handler.onPurchase(null, this);
    }
}
