/*
 * Holds the paused state of a call to ProfileRepository.fetchStationWithOwner. On resume,
 * invokeSuspend saves the incoming value, flags label with its sign bit, and calls the method
 * again with 0, null and itself. A suspension marker passes through unchanged; any other value is
 * wrapped in a Result.
 */
package app.coroutines;

import app.network.auth.ProfileRepository;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReceiveContinuation extends ContinuationImpl {
    public int label;
    public final ProfileRepository service;
    public Object result;

    public ReceiveContinuation(ProfileRepository service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label = this.label | Integer.MIN_VALUE;
        // The fixed 0 and null are what the re-entry passes; the rest of the call's state travels
        // in this object.
        Object objFetchStationWithOwner = this.service.fetchStationWithOwner(0, null, this);
        return objFetchStationWithOwner == CoroutineSingletons.COROUTINE_SUSPENDED ? objFetchStationWithOwner : new Result(objFetchStationWithOwner);
    }
}
