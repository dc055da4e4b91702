/*
 * Holds the paused state of a call to ProfileRepository.fetchProfile. When resumed, invokeSuspend
 * stores the value it resumed with, sets the sign bit of label, and calls fetchProfile again with
 * this continuation. A suspension marker is returned as is; any other value is returned wrapped in
 * a Result.
 */
package app.coroutines;

import app.network.auth.ProfileRepository;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public int label;
    public final ProfileRepository service;
    public Object result;

    public FetchContinuation(ProfileRepository service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Or-ing in Integer.MIN_VALUE sets bit 31 and keeps the low bits, so label 1 becomes
        // 0x80000001 (-2147483647).
        this.label = this.label | Integer.MIN_VALUE;
        Object objFetchProfile = this.service.fetchProfile(0, this);
        return objFetchProfile == CoroutineSingletons.COROUTINE_SUSPENDED ? objFetchProfile : new Result(objFetchProfile);
    }
}
