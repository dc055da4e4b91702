/*
 * Binder-backed WearableListener proxy; the constructor passes binder, descriptor and code
 * unchanged to BinderProxy.
 */
package app.wearable;

import android.os.IBinder;

import app.ipc.BinderProxy;

public final class CallbackProxy
extends BinderProxy
implements WearableListener {
    public CallbackProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
