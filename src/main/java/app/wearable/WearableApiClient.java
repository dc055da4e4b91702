/*
 * Client for the wearable API whose one method starts a read of connected nodes and exposes it as
 * a task, bridging the pending-result callback to a TaskCompletionSource.
 */
package app.wearable;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.c_2;
import com.google.android.gms.common.api.g_2;
import com.google.android.gms.common.api.h_2;
import com.google.android.gms.common.api.i_2;
import com.google.android.gms.common.api.l_2;
import com.google.android.gms.common.internal.x_2;

import apiclient.ClientWrapper;
import apiclient.PendingResult;

import tasks.TaskCompletionSource;
import tasks.TaskResult;

public final class WearableApiClient extends i_2 {
    public WearableApiClient(Context context, Activity activity, g_2 apiVersion, c_2 connectionHandler, h_2 connectionHandler2) {
        super(context, activity, apiVersion, connectionHandler, connectionHandler2);
    }

    /**
     * Queues a ConnectedNodesOperation through doRead, which needs the client to be a
     * ClientWrapper or the cast fails, then adds an x_2 built from the pending result, the task
     * source and the kind-0 extractor, which casts results to CapabilityResult; the task is
     * returned right after the listener is added, without waiting.
     */
    public final TaskResult getConnectedNodes() {
        l_2 client = this.asGoogleApiClient();
        ConnectedNodesOperation connectedNodesOperation = new ConnectedNodesOperation(client, 0);
        PendingResult pending = ((ClientWrapper) client).api.doRead(connectedNodesOperation);
        ResultExtractor nodeResultExtractor = ResultExtractor.CAPABILITY_EXTRACTOR;
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        pending.addListener(new x_2(pending, taskCompletionSource, nodeResultExtractor));
        TaskResult task = taskCompletionSource.task;
        return task;
    }
}
