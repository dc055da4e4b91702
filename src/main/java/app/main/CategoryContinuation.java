package app.main;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for DeepLinkResolver.resolveCategory; data and label hold values kept across
 * suspension.
 */
public final class CategoryContinuation extends ContinuationImpl
{
    public Integer data;
    public Object label;
    public int state;
    public final DeepLinkResolver resolver;

    public CategoryContinuation(DeepLinkResolver resolver, ContinuationImpl completion)
    {
        super(completion);
        this.resolver = resolver;
    }

    @Override
    public final Object invokeSuspend(Object result)
    {
        this.label = result;
        // Sign bit marks a resume so resolveCategory continues its state machine.
        this.state |= Integer.MIN_VALUE;
        return this.resolver.resolveCategory(null, this);
    }
}
