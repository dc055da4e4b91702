/*
 * Runs one HTTP call on a worker thread and reports it to the callback through either onResponse
 * or onFailure. While it runs the thread carries the call's redacted URL as its name, and the old
 * name is restored afterwards. The dispatcher is told the task finished on every path, including
 * when a throwable escapes.
 */
package app.net.http;

import app.tasks.ConstraintHelpers;

import http.Callback;
import http.SettingsViewModel;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import platform.LogPlatform;

public final class AsyncCallTask implements Runnable {

    public volatile AtomicInteger counter;

    public final RealCall call;

    public final Callback callback;

    public AsyncCallTask(RealCall realCall, Callback callback) {
        this.call = realCall;
        this.callback = callback;
        this.counter = new AtomicInteger(0);
    }

    @Override // java.lang.Runnable
    public final void run() {
        String str = "OkHttp ".concat(this.call.request.url.redacted());
        RealCall realCall = this.call;
        Thread th = Thread.currentThread();
        String name = th.getName();
        th.setName(str);
        try {
            realCall.timeout.enter();
            // Set once the response has been obtained; failures after that belong to the callback.
            boolean signalled = false;
            try {
                SettingsViewModel response = realCall.getResponse();
                signalled = true;
                this.callback.onResponse(realCall, response);
            } catch (IOException e) {
                // An IOException thrown by onResponse itself lands here; it is only logged, since
                // the callback already received this call's response.
                if (signalled) {
                    LogPlatform.log("Callback failure for " + RealCall.describe(realCall), 4, e);
                } else {
                    this.callback.onFailure(realCall, e);
                }
            } catch (Throwable t) {
                // Any other throwable cancels the call; the callback gets a wrapped IOException
                // only if no response reached it, and the original is rethrown.
                realCall.cancel();
                if (!signalled) {
                    IOException canceled = new IOException("canceled due to " + t);
                    ConstraintHelpers.addSuppressed(canceled, t);
                    this.callback.onFailure(realCall, canceled);
                }
                throw t;
            } finally {
                realCall.client.dispatcher.finished(this);
            }
        } finally {
            th.setName(name);
        }
    }
}
