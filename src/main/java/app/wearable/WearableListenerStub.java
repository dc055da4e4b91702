/*
 * Decodes binder transactions on the IWearableListener descriptor and calls the matching
 * WearableListener method, leaving the methods to a subclass. Each handled case takes its payload
 * from o_2.a with the type's CREATOR, calls o_2.b on the parcel, and then dispatches. Unlike
 * WearableCallbacksStub, no case here writes to reply.
 */
package app.wearable;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.internal.wearable.o_2;

import java.util.ArrayList;

import binder.BinderStub;

public abstract class WearableListenerStub extends BinderStub implements WearableListener {
    public WearableListenerStub() {
        super("com.google.android.gms.wearable.internal.IWearableListener", 5);
    }

    @Override
    public final boolean transactForReplyPlain(int txCode, Parcel data, Parcel reply) {
        switch (txCode) {
            case 1: {
                // DataHolder payloads go straight to onDataChanged; code 16 instead delivers one
                // wrapped with a tag.
                DataHolder dataHolder = (DataHolder) o_2.a(data, DataHolder.CREATOR);
                o_2.b(data);
                onDataChanged(dataHolder);
                return true;
            }
            case 2: {
                MessageEventParcelable messageEvent = (MessageEventParcelable) o_2.a(data, MessageEventParcelable.CREATOR);
                o_2.b(data);
                onMessageReceived(messageEvent);
                return true;
            }
            case 3: {
                // Code 3 is the disconnect and code 4 the connect, both carrying a single
                // NodeParcelable.
                NodeParcelable node = (NodeParcelable) o_2.a(data, NodeParcelable.CREATOR);
                o_2.b(data);
                onPeerDisconnected(node);
                return true;
            }
            case 4: {
                NodeParcelable node = (NodeParcelable) o_2.a(data, NodeParcelable.CREATOR);
                o_2.b(data);
                onPeerConnected(node);
                return true;
            }
            case 5: {
                // Code 5 carries a typed list read directly by the Parcel with
                // NodeParcelable.CREATOR rather than through o_2.a.
                ArrayList nodes = data.createTypedArrayList(NodeParcelable.CREATOR);
                o_2.b(data);
                onConnectedNodes(nodes);
                return true;
            }
            case 6: {
                DetailRecord detailRecord = (DetailRecord) o_2.a(data, DetailRecord.CREATOR);
                o_2.b(data);
                onNotificationReceived(detailRecord);
                return true;
            }
            case 7: {
                CapabilityChangeParcelable capabilityChange = (CapabilityChangeParcelable) o_2.a(data, CapabilityChangeParcelable.CREATOR);
                o_2.b(data);
                onCapabilityChanged(capabilityChange);
                return true;
            }
            case 8: {
                ConnectionInfoParcelable connectionInfo = (ConnectionInfoParcelable) o_2.a(data, ConnectionInfoParcelable.CREATOR);
                o_2.b(data);
                onConnectionInfo(connectionInfo);
                return true;
            }
            case 9: {
                AmsEntityUpdateParcelable entityUpdate = (AmsEntityUpdateParcelable) o_2.a(data, AmsEntityUpdateParcelable.CREATOR);
                o_2.b(data);
                onChannelEvent(entityUpdate);
                return true;
            }
            // Codes 10 to 12 share the default branch; label order does not matter in a switch, so
            // the cases below it are still reached.
            case 10:
            case 11:
            case 12:
            default:
                return false;
            case 13: {
                // Parcel reads are sequential, so the message must be taken before
                // readStrongBinder, and both before o_2.b.
                MessageEventParcelable request = (MessageEventParcelable) o_2.a(data, MessageEventParcelable.CREATOR);
                IBinder binder = data.readStrongBinder();
                ServiceProxy callback;
                // A null binder yields a null callback, which onRpcRequest has to tolerate.
                if (binder == null) {
                    callback = null;
                } else {
                    // Use the in-process implementation when there is one, else wrap the binder in a proxy
                    IInterface local = binder.queryLocalInterface("com.google.android.gms.wearable.internal.IRpcResponseCallback");
                    // Both branches give a ServiceProxy, and a new proxy gets the
                    // IRpcResponseCallback descriptor with 7, the same number WearableServiceProxy
                    // passes to BinderProxy.
                    callback = local instanceof ServiceProxy ? (ServiceProxy) local
                            : new ServiceProxy(binder, "com.google.android.gms.wearable.internal.IRpcResponseCallback", 7);
                }
                o_2.b(data);
                onRpcRequest(request, callback);
                return true;
            }
            // Cases 14, 15 and 17 are read and ignored
            case 14:
                o_2.a(data, HeartbeatParcelable.CREATOR);
                o_2.b(data);
                return true;
            case 15:
                o_2.a(data, Metadata.CREATOR);
                o_2.b(data);
                return true;
            case 16: {
                // The tag and DataHolder arrive together and go to onSyncResult as one object.
                DataHolderParcelable dataHolderParcelable = (DataHolderParcelable) o_2.a(data, DataHolderParcelable.CREATOR);
                o_2.b(data);
                onSyncResult(dataHolderParcelable);
                return true;
            }
            case 17:
                o_2.a(data, LabelRecord.CREATOR);
                o_2.b(data);
                return true;
        }
    }
}
