/*
 * Receives measurement events over a binder interface and re-dispatches them on the owner's
 * executor. For code 1, dispatchTransaction reads the origin, event name, a Bundle of params and a
 * timestamp, in that order, calls onEvent, then writes a no-exception reply; other codes return
 * false.
 */
package app.dispatch4;

import android.os.Bundle;
import android.os.Parcel;

import app.measurement.MeasurementEventListener;

public final class MeasurementEventListenerStub extends BinderStub implements MeasurementEventListener {
    public final ServiceContext owner;


    public MeasurementEventListenerStub(ServiceContext owner) {
        super("com.google.android.gms.tagmanager.IMeasurementEventListener");
        this.owner = owner;
    }

    @Override
    public final void onEvent(long timestamp, Bundle params, String origin, String eventName) {
        // Events already tagged with "+gtm" are not forwarded again.
        if (!origin.endsWith("+gtm")) {
            // The task gets the origin with "+gtm" appended plus the original origin, so "app"
            // becomes "app+gtm" and the check above drops the event if it comes back.
            this.owner.executor.execute(new EventDispatchTask(this, eventName, params, origin.concat("+gtm"), timestamp, origin, 1));
        }
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        if (code == 1) {
            String origin = data.readString();
            String eventName = data.readString();
            Bundle params = (Bundle)ParcelUtil.readParcelable(data, Bundle.CREATOR);
            long timestamp = data.readLong();
            ParcelUtil.checkFullyRead(data);
            this.onEvent(timestamp, params, origin, eventName);
            // The no-exception reply is written only after onEvent returns.
            reply.writeNoException();
            return true;
        } else {
            return false;
        }
    }
}
