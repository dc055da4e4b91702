/*
 * Resumption frame for CallOwner.call: invokeSuspend keeps the value it is resumed with in result
 * and re-enters call on the owner, passing null as the first argument and this frame as the
 * continuation.
 */
package app.consent2;

import com.usercentrics.sdk.errors.UsercentricsException;

import calls.CallOwner;

public final class ResumeAfterCall extends coroutines.impl.Continuation {
    public ResumeAfterCall(CallOwner callOwner, coroutines.impl.Continuation continuation) {
        super(continuation);
        this.owner = callOwner;
    }

    public final CallOwner owner;

    public CallOwner continuation;

    public int state;

    public Object result;

    @Override
    public final Object invokeSuspend(Object result) throws UsercentricsException {
        this.result = result;
        // The sign bit tells the suspend function that it is being resumed.
        this.state |= Integer.MIN_VALUE;
        return this.owner.call(null, this);
    }
}
