/*
 * Continuation for a call to the repository's fetch. When resumed, it stores the resumed value,
 * flags the label, calls fetch again with itself as the continuation, and wraps any finished value
 * in a Result.
 */
package continuation;

import app.network.auth.ProfileRepository;

import app.core.Result;

import app.coroutines.Continuation;

import app.coroutines.intrinsics.CoroutineSingletons;

public final class SuspendCallContinuation extends Continuation {
    public int label;
    public Object result;
    public final ProfileRepository repository;

    public SuspendCallContinuation(ProfileRepository profileRepository, Continuation continuation) {
        super(continuation);
        this.repository = profileRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags the label while leaving its lower bits unchanged.
        this.label |= Integer.MIN_VALUE;
        Object fetch = this.repository.fetch(null, this);
        // The suspension marker is returned unwrapped so the caller suspends too; only a real
        // value is wrapped.
        if (fetch == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetch;
        }
        return new Result(fetch);
    }
}
