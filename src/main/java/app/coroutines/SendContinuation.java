/*
 * Holds the paused state of a call to ProfileRepository.fetchStationByName. On resume,
 * invokeSuspend records the value, ORs Integer.MIN_VALUE into label, and re-enters the method with
 * 0, null and this continuation. A suspension marker is passed back unchanged; any other value is
 * boxed in a Result.
 */
package app.coroutines;

import app.network.auth.ProfileRepository;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SendContinuation extends ContinuationImpl {
    public int label;
    public final ProfileRepository service;
    public Object result;

    public SendContinuation(ProfileRepository service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label = this.label | Integer.MIN_VALUE;
        Object objFetchStationByName = this.service.fetchStationByName(0, null, this);
        return objFetchStationByName == CoroutineSingletons.COROUTINE_SUSPENDED ? objFetchStationByName : new Result(objFetchStationByName);
    }
}
