/*
 * Describes a web icon by its url, width and height, with equality, hashing and text based on all
 * three fields, and flattens itself into a Parcel for the shared CREATOR. Unlike the other records
 * here, the url may be null: equality and hashing both allow for it.
 */
package app.wearable;

import android.os.Parcel;

import parcelable.ParcelableBase;
import safeparcel.ParcelWriter;
import text.BrushStyleFormatter;

import java.util.Arrays;

public final class WebIconParcelable extends ParcelableBase {
    public final String url;
    public final int width;
    public final int height;

    public static final Creator<WebIconParcelable> CREATOR = new BundleWrapper(4);

    public WebIconParcelable(String str, int width, int height) {
        url = str;
        this.width = width;
        this.height = height;
    }

	@Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Matching the exact class means an instance of another class never compares equal, even
        // with the same fields.
        if (o != null && WebIconParcelable.class == o.getClass()) {
            WebIconParcelable additionalAssetParcelable = (WebIconParcelable) o;
            if (width != additionalAssetParcelable.width) {
                return false;
            }
            if (height != additionalAssetParcelable.height) {
                return false;
            }
            String str = url;
            String str2 = additionalAssetParcelable.url;
            // The reference check covers the same string and the case where both urls are null;
            // past it, a null url on this side or different text makes the two unequal.
            if (str != str2) {
                if (str == null || !str.equals(str2)) {
                    return false;
                }
                return true;
            }
            return true;
        } else {
            return false;
        }
    }

	@Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares, boxing the ints, so equal icons hash
        // alike and a null url is accepted.
        return Arrays.hashCode(new Object[]{url, width, height});
    }

	@Override
    public final String toString() {
        // A 48 by 48 icon starts its text as "WebIconParcelable{48x48 - ", followed by the url and
        // the closing brace.
        StringBuilder sb = new StringBuilder("WebIconParcelable{");
        sb.append(width);
        sb.append("x");
        sb.append(height);
        sb.append(" - ");
        return BrushStyleFormatter.format(sb, url, "}");
    }

	@Override
    public final void writeToParcel(Parcel parcel, int flags) {
		int beginObjectHeader = ParcelWriter.beginHeader(20293, parcel);
        String str = url;
        // The url is entry 1, placed before the two int entries numbered 2 and 3.
        ParcelWriter.writeString(parcel, 1, str);
		ParcelWriter.writeHeader(parcel, 2, 4);
		parcel.writeInt(width);
		ParcelWriter.writeHeader(parcel, 3, 4);
		parcel.writeInt(height);
        ParcelWriter.finishHeader(beginObjectHeader, parcel);
	}
}
