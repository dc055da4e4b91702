/*
 * Wraps a single int id for a Parcel; transaction 26 in WearableCallbacksStub is given its
 * CREATOR.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import parcelwriter.ParcelWriter;
import safeparcel.ParcelableBase;

public final class RequestIdParcelable extends ParcelableBase {
    public static final Parcelable.Creator<RequestIdParcelable> CREATOR = new ParcelableCreator(17);
    public final int id;

    public RequestIdParcelable(int id) {
        this.id = id;
    }

    /**
     * The id is field 2, written as a raw int right after its field header inside the object
     * header.
     */
    public final void writeToParcel(Parcel out, int flags) {
        int object = ParcelWriter.beginObjectHeader(20293, out);
        ParcelWriter.writeFieldHeader(out, 2, 4);
        out.writeInt(this.id);
        ParcelWriter.finishObjectHeader(object, out);
    }
}
