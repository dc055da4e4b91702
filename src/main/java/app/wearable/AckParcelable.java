/*
 * Holds a status code with a SessionRecord and writes both into a Parcel; transaction 14 in
 * WearableCallbacksStub is given its CREATOR.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import parcelwriter.ParcelWriter;
import safeparcel.ParcelableBase;

public final class AckParcelable extends ParcelableBase {
    public static final Parcelable.Creator<AckParcelable> CREATOR = new ParcelableCreator(9);
    public final SessionRecord payload;
    public final int statusCode;

    public AckParcelable(int statusCode, SessionRecord payload) {
        this.statusCode = statusCode;
        this.payload = payload;
    }

    /**
     * Writes statusCode as field 2 behind its own header, then payload as field 3 with the
     * caller's flags, all between the begin and finish calls.
     */
    public final void writeToParcel(Parcel out, int flags) {
        int object = ParcelWriter.beginObjectHeader(20293, out);
        ParcelWriter.writeFieldHeader(out, 2, 4);
        out.writeInt(this.statusCode);
        ParcelWriter.writeParcelable(out, 3, this.payload, flags);
        ParcelWriter.finishObjectHeader(object, out);
    }
}
