/*
 * Resumption frame for FetchOwner.fetch: invokeSuspend keeps the resumed value in result and calls
 * fetch on the owner given at construction, passing this frame so fetch continues from the label
 * saved in state.
 */
package app.consent2;

import com.usercentrics.sdk.errors.UsercentricsException;

import fetching.FetchOwner;

public final class ResumeAfterFetch extends coroutines.impl.Continuation {
    public ResumeAfterFetch(FetchOwner fetchOwner, coroutines.impl.Continuation continuation) {
        super(continuation);
        this.owner = fetchOwner;
    }

    public final FetchOwner owner;

    public FetchOwner continuation;

    public int state;

    public Object result;

    @Override
    public final Object invokeSuspend(Object result) throws UsercentricsException {
        this.result = result;
        // The sign bit tells the suspend function that it is being resumed.
        this.state |= Integer.MIN_VALUE;
        return this.owner.fetch(this);
    }
}
