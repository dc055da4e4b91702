/*
 * Carries a version number and an AppTheme and flattens them into a Parcel: the int as entry 2 and
 * the theme as nested parcelable entry 3.
 */
package app.wearable;

import android.os.Parcel;

import parcelable.ParcelableBase;
import safeparcel.ParcelWriter;

import com.google.android.gms.wearable.AppTheme;

public final class ThemeParcelable extends ParcelableBase {
    public final int version;
    public final AppTheme theme;

    public static final Creator<ThemeParcelable> CREATOR = new ParcelCreatorFactory(14);

    public ThemeParcelable(int version, AppTheme theme) {
        this.version = version;
        this.theme = theme;
    }

	@Override
    public final void writeToParcel(Parcel parcel, int flags) {
		int beginObjectHeader = ParcelWriter.beginHeader(20293, parcel);
		ParcelWriter.writeHeader(parcel, 2, 4);
		parcel.writeInt(version);
        // The caller's flags are passed on, so the nested theme is written with the same flags as
        // this object.
        ParcelWriter.writeParcelable(parcel, 3, theme, flags);
        ParcelWriter.finishHeader(beginObjectHeader, parcel);
	}
}
