package app.wearable;

import android.content.IntentFilter;

import apiclient.ApiCallback;
import app.dispatch4.TaggedDelegate;
import app.tasks.TaskRunner;

import com.google.android.gms.common.data.DataHolder;

import java.util.ArrayList;

/**
 * Listener that forwards only connection-info events to its attached ApiCallback. It does so by
 * posting a task to that callback's executor, so the callback runs asynchronously and not on the
 * calling thread. Data-change and sync events are not forwarded, but their DataHolder is still
 * closed so that its buffered rows are released. All other events are ignored. clear() detaches
 * the holder and its callback from each other, after which connection info is dropped too.
 */
public final class ListenerHolder extends WearableListenerStub {
    public final IntentFilter[] filters;
    public ApiCallback callback;

    public ListenerHolder(IntentFilter[] filters) {
        this.filters = filters;
    }

    public final void clear() {
        // The listener and key on the callback are reset before the field is nulled, so a callback
        // still referenced elsewhere no longer points back here.
        ApiCallback apiCallback = callback;
        if (apiCallback != null) {
            apiCallback.listener = null;
            apiCallback.listenerKey = null;
        }
        callback = null;
    }

    @Override
    public final void onChannelEvent(AmsEntityUpdateParcelable channelEventParcelable) {}

    @Override
    public final void onConnectedNodes(ArrayList endpointRecords) {}

    @Override
    public final void onConnectionInfo(ConnectionInfo connectionInfo) {
        // The field is read once into a local, so the check and the use see the same callback even
        // if clear() runs in between.
        ApiCallback apiCallback = callback;
        if (apiCallback != null) {
            TaggedDelegate delegate = new TaggedDelegate(connectionInfo, 26);
            TaskRunner task = new TaskRunner(6, apiCallback, delegate);
            apiCallback.executor.execute(task);
        }
    }

    @Override
    public final void onDataChanged(DataHolder dataHolder) {
        // The data is unused, but a DataHolder keeps its resources open until it is closed.
        dataHolder.close();
    }

    @Override
    public final void onMessageReceived(MessageEventParcelable messageEventParcelable) {}

    @Override
    public final void onPeerConnected(NodeParcelable nodeParcelable) {}

    @Override
    public final void onPeerDisconnected(NodeParcelable nodeParcelable) {}

    @Override
    public final void onRpcRequest(MessageEventParcelable rpcDataParcelable, ServiceProxy rpcResponse) {}

    @Override
    public final void onSyncResult(DataHolderParcelable dataHolderParcelable) {
        dataHolderParcelable.dataHolder.close();
    }

    @Override
    public final void onCapabilityChanged(CapabilityInfo capabilityInfo) {}

    @Override
    public final void onNotificationReceived(DetailRecord detailRecord) {}
}
