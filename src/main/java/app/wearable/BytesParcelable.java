/*
 * Wraps a byte array and flattens it into a Parcel as one entry, numbered 1, between beginHeader
 * and finishHeader. The constructor keeps the array reference it is given without copying it.
 */
package app.wearable;

import android.os.Parcel;

import parcelable.ParcelableBase;
import safeparcel.ParcelWriter;

public final class BytesParcelable extends ParcelableBase {
    public final byte[] bytes;

    public static final Creator<BytesParcelable> CREATOR = new ParcelCreatorFactory(12);

    public BytesParcelable(byte[] bytes) {
        this.bytes = bytes;
    }

	@Override
    public final void writeToParcel(Parcel parcel, int flags) {
		int beginObjectHeader = ParcelWriter.beginHeader(20293, parcel);
		ParcelWriter.writeByteArray(parcel, 1, bytes);
        ParcelWriter.finishHeader(beginObjectHeader, parcel);
	}
}
