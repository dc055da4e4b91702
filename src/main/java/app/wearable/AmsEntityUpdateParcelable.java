/*
 * Immutable update record that holds an entity id, an attribute id and a string value, with
 * value-based equality, hashing and text, and that flattens itself into a Parcel for the shared
 * CREATOR to rebuild on the other side. writeToParcel widens both byte ids to ints, so a negative
 * id such as -1 is written as the int -1, and then writes the string.
 */
package app.wearable;

import android.os.Parcel;

import parcelable.ParcelableBase;
import safeparcel.ParcelWriter;
import text.BrushStyleFormatter;

public final class AmsEntityUpdateParcelable extends ParcelableBase {
    public final byte entityId;
    public final byte attributeId;
    public final String value;

    public static final Creator<AmsEntityUpdateParcelable> CREATOR = new BundleWrapper(19);

    public AmsEntityUpdateParcelable(byte entityId, byte attributeId, String value) {
        this.entityId = entityId;
        this.attributeId = attributeId;
        this.value = value;
    }

	@Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Matching the exact class rather than using instanceof means an instance of another class
        // never compares equal, even if its fields match.
        if (o != null && AmsEntityUpdateParcelable.class == o.getClass()) {
            AmsEntityUpdateParcelable androidForWorkEventCompat = (AmsEntityUpdateParcelable) o;
            if (entityId != androidForWorkEventCompat.entityId) {
                return false;
            }
            if (attributeId != androidForWorkEventCompat.attributeId) {
                return false;
            }
            // value is dereferenced here and in hashCode, so equality and hashing expect a
            // non-null value.
            if (!value.equals(androidForWorkEventCompat.value)) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

	@Override
    public final int hashCode() {
        // Bytes are signed, so each id lies in -128..127; for entityId 1 and attributeId 2 the id
        // part is ((1 + 31) * 31 + 2) * 31 = 30814, added to value.hashCode().
        return value.hashCode() + ((((entityId + 31) * 31) + attributeId) * 31);
    }

	@Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AmsEntityUpdateParcelable{, mEntityId=");
        sb.append(entityId);
        sb.append(", mAttributeId=");
        sb.append(attributeId);
        sb.append(", mValue='");
        return BrushStyleFormatter.format(sb, value, "'}");
    }

	@Override
    public final void writeToParcel(Parcel parcel, int flags) {
		// The int from beginHeader must be handed to finishHeader after the last field is written;
		// every field write sits between these two calls.
		int beginObjectHeader = ParcelWriter.beginHeader(20293, parcel);
		ParcelWriter.writeHeader(parcel, 2, 4);
		parcel.writeInt(entityId);
		ParcelWriter.writeHeader(parcel, 3, 4);
		parcel.writeInt(attributeId);
		String str = value;
        ParcelWriter.writeString(parcel, 4, str);
        ParcelWriter.finishHeader(beginObjectHeader, parcel);
	}
}
