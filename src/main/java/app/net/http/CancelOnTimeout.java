/*
 * Timeout hook that cancels its call when the timeout fires, aborting a call that overruns its
 * deadline.
 */
package app.net.http;

import timeouts.TimeoutTask;

public final class CancelOnTimeout extends TimeoutTask {

    public final RealCall call;

    public CancelOnTimeout(RealCall realCall) {
        this.call = realCall;
    }

    @Override // timeouts.TimeoutTask
    public final void timedOut() {
        this.call.cancel();
    }
}
