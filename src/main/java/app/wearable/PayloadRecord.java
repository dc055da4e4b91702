/*
 * Immutable record of two ints and a byte array that can be written to a Parcel. writeToParcel
 * stores the ints in fields 1 and 2 and the array in field 3, and ParcelCreator type 2 reads them
 * back.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import app.base.ParcelableBase;
import app.parcel.ParcelWriter;

public final class PayloadRecord
extends ParcelableBase {
    public static final Parcelable.Creator<PayloadRecord> CREATOR = new ParcelCreator(2);
    public final byte[] data;
    public final int key;
    public final int readConfigurationField;

    /**
     * The parameter order (int, byte[], int) differs from the field declaration order and from the
     * wire order. A caller passes the field 1 value first and the field 2 value last.
     */
    public PayloadRecord(int readConfigurationField, byte[] data, int key) {
        this.readConfigurationField = readConfigurationField;
        this.key = key;
        this.data = data;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(this.readConfigurationField);
        ParcelWriter.writeFieldHeader(parcel, 2, 4);
        parcel.writeInt(this.key);
        // Unlike the two ints, the array goes through ParcelWriter's own writer for field 3
        // instead of an explicit header plus a raw write.
        ParcelWriter.writeByteArray(parcel, 3, this.data);
        ParcelWriter.finishObjectHeader(start, parcel);
    }
}
