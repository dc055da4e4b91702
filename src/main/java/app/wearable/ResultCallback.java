/*
 * Binder interface for receiving results: a ResultRecord, a ResultHolder update, or a Google Play
 * services Status.
 */
package app.wearable;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface ResultCallback
extends IInterface {
    public void onResult(ResultRecord record);

    public void onUpdate(ResultHolder holder);

    public void onStatus(Status status);
}
