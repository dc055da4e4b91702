/*
 * Carries a count and a raw list and flattens them into a Parcel: the count as an int entry
 * numbered 2, then the list as entry 3. Nothing here checks the count against the list's size.
 */
package app.wearable;

import android.os.Parcel;

import parcelable.ParcelableBase;
import safeparcel.ParcelWriter;

import java.util.ArrayList;

public final class ItemListParcelable extends ParcelableBase {
    public final int count;
    public final ArrayList appAssets;

    public static final Creator<ItemListParcelable> CREATOR = new ParcelCreatorFactory(13);

    public ItemListParcelable(int count, ArrayList appAssets) {
        this.count = count;
        this.appAssets = appAssets;
    }

	@Override
    public final void writeToParcel(Parcel parcel, int flags) {
		int beginObjectHeader = ParcelWriter.beginHeader(20293, parcel);
		ParcelWriter.writeHeader(parcel, 2, 4);
		parcel.writeInt(count);
		ParcelWriter.writeList(parcel, 3, appAssets);
        ParcelWriter.finishHeader(beginObjectHeader, parcel);
	}
}
