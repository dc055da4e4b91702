/*
 * Wearable API client that issues a read and returns its outcome as a Task. The request is wrapped
 * with the client and sent through the client's api, and a callback built from the pending result,
 * a fresh completion source and NODE_EXTRACTOR is set on that pending result. The source's task is
 * returned at once, before the read has finished.
 */
package app.wearable;

import android.app.Activity;
import android.content.Context;

import apiclient.ClientWrapper;
import apiclient.PendingResult;
import request.ReadRequest;
import tasks.TaskCompletionSource;
import tasks.TaskResult;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.GoogleApiClient;

public final class ReadClient extends GoogleApi {
	public final TaskResult read(final ReadRequest nodeRequest) {
        GoogleApiClient client = asGoogleApiClient();
        ApiRequest request = new ApiRequest(client, nodeRequest);
        // The cast expects asGoogleApiClient to return a ClientWrapper; any other client type
        // throws here.
        PendingResult pendingResult = ((ClientWrapper) client).api.doRead(request);
        ResultExtractor transform = ResultExtractor.NODE_EXTRACTOR;
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        pendingResult.setResultCallback(
                new com.google.android.gms.common.internal.x_2(pendingResult, taskCompletionSource, transform));
        return taskCompletionSource.task;
    }
	
	/**
	 * All five arguments are passed unchanged to GoogleApi.
	 */
	public ReadClient(Context context, Activity activity, com.google.android.gms.common.api.g_2 api,
            com.google.android.gms.common.api.c_2 options, com.google.android.gms.common.api.h_2 settings) {
        super(context, activity, api, options, settings);
    }

}
