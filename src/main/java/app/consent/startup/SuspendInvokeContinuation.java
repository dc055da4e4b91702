/*
 * Resumption state for SleepTimer.execute: invokeSuspend keeps the incoming value in result, sets
 * the top bit of token, and re-enters execute with this object and null or false elsewhere; any
 * UsercentricsException from execute propagates.
 */
package app.consent.startup;

import com.usercentrics.sdk.errors.UsercentricsException;

public final class SuspendInvokeContinuation extends tf.c_2 {
    public SleepTimer instance;
    public String label;
    public int token;
    public final SleepTimer service;
    public Object result;

    public SuspendInvokeContinuation(SleepTimer service, tf.c_2 continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(
            Object obj)
            throws UsercentricsException {
        this.result = obj;
        this.token |= 0x80000000;
        return service.execute(null, null, null, false, this);
    }
}
