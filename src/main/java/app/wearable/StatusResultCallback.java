package app.wearable;

import com.google.android.gms.common.api.Status;

/**
 * Callback that accepts a status report and discards it.
 */
public final class StatusResultCallback extends WearableCallbacksStub {
    @Override
	public final void onStatus(Status status) {}
}
