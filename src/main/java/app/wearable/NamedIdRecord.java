/*
 * Immutable int-plus-string record. writeToParcel stores the id in field 2 and the key in field 3,
 * and ParcelCreator type 1 reads those same field ids back.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import app.base.ParcelableBase;
import app.parcel.ParcelWriter;

public final class NamedIdRecord
extends ParcelableBase {
    public static final Parcelable.Creator<NamedIdRecord> CREATOR = new ParcelCreator(1);
    public final int id;
    public final String key;

    public NamedIdRecord(int id, String key) {
        this.id = id;
        this.key = key;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        // Field numbering starts at 2 and no field 1 is written. The type 1 reader matches fields
        // 2 and 3 only.
        ParcelWriter.writeFieldHeader(parcel, 2, 4);
        parcel.writeInt(this.id);
        ParcelWriter.writeString(parcel, 3, this.key);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
