/*
 * Holds the saved state of a suspended FetchStep.execute call; invokeSuspend records the resumed
 * value and calls execute again with this same object.
 */
package app.consent.fetch2;

import coroutines.context.Continuation;

import requests.RequestInfo;

public final class FetchContinuation extends coroutines.impl.Continuation {

    public final FetchStep step;

    public RequestInfo requestInfo;

    public FetchStep savedStep;

    public Object result;

    /**
     * Resume label; invokeSuspend only ORs in the sign bit, so the low bits set before suspending
     * are kept.
     */
    public int state;

    public FetchContinuation(FetchStep fetchStep, Continuation continuation) {
        super(continuation);
        this.step = fetchStep;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function that it is being resumed.
        this.state |= Integer.MIN_VALUE;
        return this.step.execute(null, this);
    }
}
