/*
 * Continuation for resolver.resolveMood. On resume it puts the result in label and sets the sign
 * bit of state, so a state of 0 becomes Integer.MIN_VALUE. It then calls resolveMood again with
 * null and itself.
 */
package app.main;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StationContinuation extends ContinuationImpl
{
    public Integer data;
    public Object label;
    public int state;
    public final DeepLinkResolver resolver;

    public StationContinuation(DeepLinkResolver resolver, ContinuationImpl completion)
    {
        super(completion);
        this.resolver = resolver;
    }

    @Override
    public final Object invokeSuspend(Object result)
    {
        this.label = result;
        this.state |= Integer.MIN_VALUE;
        return this.resolver.resolveMood(null, this);
    }
}
