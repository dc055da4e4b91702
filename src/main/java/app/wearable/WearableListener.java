/*
 * Callback interface for wearable events; WearableListenerStub decodes each incoming transaction
 * and calls one of these methods, for example code 2 calls onMessageReceived and code 16 calls
 * onSyncResult.
 */
package app.wearable;

import android.os.IInterface;

import com.google.android.gms.common.data.DataHolder;

import java.util.ArrayList;

public interface WearableListener extends IInterface {

    void onCapabilityChanged(CapabilityChangeParcelable capabilityChangeParcelable);

    void onChannelEvent(AmsEntityUpdateParcelable amsEntityUpdateParcelable);

    /**
     * Receives the NodeParcelable list built by createTypedArrayList for code 5.
     */
    void onConnectedNodes(ArrayList arrayList);

    void onConnectionInfo(ConnectionInfoParcelable connectionInfoParcelable);

    void onDataChanged(DataHolder dataHolder);

    void onMessageReceived(MessageEventParcelable messageEventParcelable);

    void onNotificationReceived(DetailRecord detailRecord);

    void onPeerConnected(NodeParcelable nodeParcelable);

    void onPeerDisconnected(NodeParcelable nodeParcelable);

    /**
     * The proxy is null when the transaction carried no binder.
     */
    void onRpcRequest(MessageEventParcelable messageEventParcelable, ServiceProxy serviceProxy);

    void onSyncResult(DataHolderParcelable dataHolderParcelable);
}
