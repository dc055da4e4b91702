/*
 * Pairs a GMS Status with a payload as a Result; getStatus returns the stored status, and callers
 * read the payload from its field.
 */
package app.wearable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class StatusResult implements Result {
    public final Status status;
    public final ResultPayload payload;

    public StatusResult(Status status, ResultPayload resultPayload) {
        this.status = status;
        payload = resultPayload;
    }

    @Override
    public final Status getStatus() {
        return status;
    }
}
