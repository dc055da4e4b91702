package app.consent.fetch2;

import coroutines.context.Continuation;

import navigation.ConsentNavigator;

/**
 * Continuation for the static ConsentNavigator.load, so no owner object is kept.
 */
public final class LoadContinuation extends coroutines.impl.Continuation {

    public FetchStep savedStep;

    public Object result;

    public int state;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function that it is being resumed.
        this.state |= Integer.MIN_VALUE;
        // The first argument is null on resume, and state picks the resume point.
        return ConsentNavigator.load(null, this);
    }

    public LoadContinuation(Continuation continuation) {
        super(continuation);
    }
}
