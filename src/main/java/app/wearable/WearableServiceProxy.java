/*
 * Binder proxy for the IWearableService descriptor, passing BinderProxy the descriptor and the
 * same 7 that the ServiceProxy built in WearableListenerStub receives.
 */
package app.wearable;

import android.os.IBinder;

import app.ipc.BinderProxy;

public final class WearableServiceProxy extends BinderProxy {
    public WearableServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.wearable.internal.IWearableService", 7);
    }
}
