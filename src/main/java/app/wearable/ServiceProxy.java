/*
 * Plain binder proxy; the constructor forwards binder, descriptor and code to BinderProxy.
 */
package app.wearable;

import android.os.IBinder;

import app.ipc.BinderProxy;

public final class ServiceProxy
extends BinderProxy {
    public ServiceProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
