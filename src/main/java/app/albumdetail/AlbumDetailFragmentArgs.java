/*
 * Holds the three navigation arguments of the album detail screen in one map keyed by their bundle
 * names: an int album id, a non-null album title and an int category id. fromBundle checks each
 * key in turn and throws on the first one that is missing, so an instance it returns has all three
 * keys. The getters unbox from that map, and equals, hashCode and toString are built from the
 * getters.
 */
package app.albumdetail;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class AlbumDetailFragmentArgs implements NavArgs {
    /**
     * Keys are album_id, album_title and album_category_id; if an int key is absent, its getter
     * throws NullPointerException while unboxing null.
     */
    public final HashMap arguments = new HashMap();

    public static AlbumDetailFragmentArgs fromBundle(Bundle bundle) {
        AlbumDetailFragmentArgs args = new AlbumDetailFragmentArgs();
        // The class loader is set before any value is read, so the bundle can unparcel what it
        // holds.
        bundle.setClassLoader(AlbumDetailFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("album_id")) {
            throw new IllegalArgumentException("Required argument \"album_id\" is missing and does not have an android:defaultValue");
        }
        // The key is known to exist here, so getInt falls back to 0 only when the stored value is
        // not an int.
        int albumId = bundle.getInt("album_id");
        HashMap arguments = args.arguments;
        arguments.put("album_id", albumId);
        if (!bundle.containsKey("album_title")) {
            throw new IllegalArgumentException("Required argument \"album_title\" is missing and does not have an android:defaultValue");
        }
        String albumTitle = bundle.getString("album_title");
        // containsKey is true for a key stored with a null value, so null has to be rejected on
        // its own.
        if (albumTitle == null) {
            throw new IllegalArgumentException("Argument \"album_title\" is marked as non-null but was passed a null value.");
        }
        arguments.put("album_title", albumTitle);
        if (!bundle.containsKey("album_category_id")) {
            throw new IllegalArgumentException("Required argument \"album_category_id\" is missing and does not have an android:defaultValue");
        }
        arguments.put("album_category_id", bundle.getInt("album_category_id"));
        return args;
    }

    public final int getAlbumCategoryId() {
        return (Integer) arguments.get("album_category_id");
    }

    public final int getAlbumId() {
        return (Integer) arguments.get("album_id");
    }

    public final String getAlbumTitle() {
        return (String) arguments.get("album_title");
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            Class clazz = o.getClass();
            // An exact class comparison rather than instanceof.
            if (AlbumDetailFragmentArgs.class == clazz) {
                AlbumDetailFragmentArgs args = (AlbumDetailFragmentArgs) o;
                HashMap arguments = this.arguments;
                boolean containsKey = arguments.containsKey("album_id");
                HashMap arguments1 = args.arguments;
                if (containsKey != arguments1.containsKey("album_id")) {
                    return false;
                }
                if (getAlbumId() != args.getAlbumId()) {
                    return false;
                }
                if (arguments.containsKey("album_title") != arguments1.containsKey("album_title")) {
                    return false;
                }
                // Null-aware title comparison, under which two null titles are equal.
                if (getAlbumTitle() != null ? !getAlbumTitle().equals(args.getAlbumTitle()) : args.getAlbumTitle() != null) {
                    return false;
                }
                if (arguments.containsKey("album_category_id") != arguments1.containsKey("album_category_id")) {
                    return false;
                }
                return getAlbumCategoryId() == args.getAlbumCategoryId();
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: album id 5, null title and category 2 give ((5 + 31) * 31 + 0) * 31 = 34596,
        // and the return adds 2 to make 34598.
        int hash = ((getAlbumId() + 31) * 31 + (getAlbumTitle() != null ? getAlbumTitle().hashCode() : 0)) * 31;
        return getAlbumCategoryId() + hash;
    }

    @Override
    public final String toString() {
        return "AlbumDetailFragmentArgs{albumId=" + getAlbumId() + ", albumTitle=" + getAlbumTitle() + ", albumCategoryId=" + getAlbumCategoryId() + "}";
    }
}
