/*
 * Immutable id-and-visibility record that can be written to a Parcel. writeToParcel emits two
 * fixed-size fields, and the static CREATOR (ParcelCreator type 3) reads them back into a new
 * FlagRecord.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import app.base.ParcelableBase;
import app.parcel.ParcelWriter;

public final class FlagRecord
extends ParcelableBase {
    public static final Parcelable.Creator<FlagRecord> CREATOR = new ParcelCreator(3);
    public final int id;
    public final boolean visible;

    public FlagRecord(int id, boolean visible) {
        this.id = id;
        this.visible = visible;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(this.id);
        ParcelWriter.writeFieldHeader(parcel, 2, 4);
        // The boolean is written as an int, 1 or 0, in field 2, so FlagRecord(5, true) writes 5
        // and then 1, and the reader's readBoolean turns the 1 back into true.
        parcel.writeInt(this.visible ? 1 : 0);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
