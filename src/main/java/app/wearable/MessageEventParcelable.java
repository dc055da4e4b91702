/*
 * Carries one message: a request id, a path, the sending node id and raw bytes, written to a
 * Parcel and decoded by WearableListenerStub for message (code 2) and RPC (code 13) transactions.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import parcelwriter.ParcelWriter;
import safeparcel.ParcelableBase;

public final class MessageEventParcelable extends ParcelableBase {
    public static final Parcelable.Creator<MessageEventParcelable> CREATOR = new ParcelableCreator(6);
    public final byte[] data;
    public final String path;
    public final int requestId;
    public final String sourceNodeId;

    public MessageEventParcelable(int requestId, String path, String sourceNodeId, byte[] data) {
        this.requestId = requestId;
        this.path = path;
        this.data = data;
        this.sourceNodeId = sourceNodeId;
    }

    /**
     * Reports the payload's length, or "null", instead of its bytes; requestId 5, path "/a" and 3
     * bytes give MessageEventParcelable[5,/a, size=3].
     */
    public final String toString() {
        byte[] data = this.data;
        Object size;
        if (data == null) {
            size = "null";
        } else {
            size = Integer.valueOf(data.length);
        }
        return "MessageEventParcelable[" + this.requestId + "," + this.path + ", size=" + size.toString() + "]";
    }

    /**
     * Field order on the wire is requestId 2, path 3, data 4, sourceNodeId 5, which differs from
     * the constructor's parameter order.
     */
    public final void writeToParcel(Parcel out, int flags) {
        int object = ParcelWriter.beginObjectHeader(20293, out);
        ParcelWriter.writeFieldHeader(out, 2, 4);
        out.writeInt(this.requestId);
        ParcelWriter.writeString(out, 3, this.path);
        ParcelWriter.writeByteArray(out, 4, this.data);
        ParcelWriter.writeString(out, 5, this.sourceNodeId);
        ParcelWriter.finishObjectHeader(object, out);
    }
}
