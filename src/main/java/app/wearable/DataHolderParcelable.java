/*
 * Carries a tag string with a DataHolder across a Parcel; WearableListenerStub decodes it for
 * transaction 16 and passes it to onSyncResult.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;

import parcelwriter.ParcelWriter;
import safeparcel.ParcelableBase;

public final class DataHolderParcelable extends ParcelableBase {
    public static final Parcelable.Creator<DataHolderParcelable> CREATOR = new ParcelableCreator(7);
    public final DataHolder dataHolder;
    public final String tag;

    public DataHolderParcelable(String tag, DataHolder dataHolder) {
        this.tag = tag;
        this.dataHolder = dataHolder;
    }

    /**
     * Field numbers are 1 for tag and 2 for dataHolder; dataHolder is written with the caller's
     * flags, and both sit inside one object header opened before and closed after them.
     */
    public final void writeToParcel(Parcel out, int flags) {
        int object = ParcelWriter.beginObjectHeader(20293, out);
        ParcelWriter.writeString(out, 1, this.tag);
        ParcelWriter.writeParcelable(out, 2, this.dataHolder, flags);
        ParcelWriter.finishObjectHeader(object, out);
    }
}
