/*
 * Holds a major and a minor version and writes both as int entries 2 and 3 inside one object
 * header. The value returned by beginHeader is what finishHeader needs to close the object, so
 * every field write must fall between those two calls.
 */
package app.wearable;

import android.os.Parcel;

import parcelable.ParcelableBase;
import safeparcel.ParcelWriter;

public final class VersionParcelable extends ParcelableBase {
    public final int majorVersion;
    public final int minorVersion;

    public static final Creator<VersionParcelable> CREATOR = new ParcelCreatorFactory(11);

    public VersionParcelable(int majorVersion, int minorVersion) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
		int beginObjectHeader = ParcelWriter.beginHeader(20293, parcel);
		ParcelWriter.writeHeader(parcel, 2, 4);
		parcel.writeInt(majorVersion);
		ParcelWriter.writeHeader(parcel, 3, 4);
		parcel.writeInt(minorVersion);
        ParcelWriter.finishHeader(beginObjectHeader, parcel);
	}
}
