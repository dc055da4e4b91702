/*
 * Completes a pending API request with a StatusResult built from the reported status code and
 * payload. On any non-zero code it then cancels every FutureTask in the list it was given.
 */
package app.wearable;

import com.google.android.gms.internal.measurement.B1_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.FutureTask;

public final class PendingTasksCallback extends PendingCallbackBase {
    public final ArrayList tasks;

    public PendingTasksCallback(ApiRequest request, ArrayList arrayList) {
        super(request);
        tasks = arrayList;
    }

    @Override
    public final void onResult(ResultHolder resultHolder) {
        ResultPayload resultPayload = resultHolder.payload;
        int i = resultHolder.statusCode;
        StatusResult statusResult = new StatusResult(B1_2.N(i), resultPayload);
        // The result is set before any cancellation, so it is already published when the waiting
        // tasks are cancelled.
        setResult(statusResult);
        // A failed result cancels every task still waiting on it
        if(i != 0) {
            Iterator it = tasks.iterator();
            while(it.hasNext()) {
                ((FutureTask) it.next()).cancel(true);
            }
        }
    }
}
