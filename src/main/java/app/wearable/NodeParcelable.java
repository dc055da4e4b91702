/*
 * Describes one peer node by id, display name, hop count and nearness, serialised into a Parcel;
 * WearableListenerStub decodes it for peer connect, disconnect and connected-node list
 * transactions.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.b1_2;

import parcelwriter.ParcelWriter;
import safeparcel.ParcelableBase;

public final class NodeParcelable extends ParcelableBase {
    public static final Parcelable.Creator<NodeParcelable> CREATOR = new ParcelableCreator(8);
    public final String id;
    public final boolean isNearby;
    public final int hops;
    public final String name;

    public NodeParcelable(String id, int hops, String name, boolean isNearby) {
        this.id = id;
        this.name = name;
        this.hops = hops;
        this.isNearby = isNearby;
    }

    /**
     * Identity is the id alone, so two nodes with the same id but different name, hops or isNearby
     * are equal; a null id throws here and in hashCode.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof NodeParcelable)) {
            return false;
        }
        return ((NodeParcelable) obj).id.equals(this.id);
    }

    public final int hashCode() {
        return this.id.hashCode();
    }

    public final String toString() {
        return b1_2.p(new StringBuilder("Node{").append(this.name).append(", id=").append(this.id).append(", hops=").append(this.hops)
                .append(", isNearby="), this.isNearby, "}");
    }

    /**
     * Field numbers run 2 to 5 for id, name, hops and isNearby, with the boolean stored as int 1
     * or 0.
     */
    public final void writeToParcel(Parcel out, int flags) {
        int object = ParcelWriter.beginObjectHeader(20293, out);
        ParcelWriter.writeString(out, 2, this.id);
        ParcelWriter.writeString(out, 3, this.name);
        ParcelWriter.writeFieldHeader(out, 4, 4);
        out.writeInt(this.hops);
        ParcelWriter.writeFieldHeader(out, 5, 4);
        out.writeInt(this.isNearby ? 1 : 0);
        ParcelWriter.finishObjectHeader(object, out);
    }
}
