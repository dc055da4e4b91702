/*
 * Continuation that, when resumed, calls ProfileRepository.fetchItem again with 0 and itself,
 * passing a suspension marker straight through and otherwise wrapping the value in a
 * kotlin.Result.
 */
package app.favorites.remote;

import app.network.auth.ProfileRepository;
import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RemoteLoadContinuation extends ContinuationImpl {
    public final ProfileRepository source;
    public Object result;
    public int state;

    public RemoteLoadContinuation(final ProfileRepository source, final ContinuationImpl continuation) {
        super(continuation);
        this.source = source;
    }

    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit of state is set before the call; for example a state of 1 becomes
        // 0x80000001, a negative int.
        this.state |= Integer.MIN_VALUE;
        Object value = source.fetchItem(0, this);
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        } else {
            return new Result(value);
        }
    }
}
