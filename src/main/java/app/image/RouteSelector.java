/*
 * Wraps a bundle whose "controlCategories" string list is read lazily on first use and then
 * cached. Equality, hashing, emptiness and the string form all work on that category list, not on
 * the bundle. So two selectors built from different bundles with the same categories compare
 * equal.
 */
package app.image;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class RouteSelector {
    /**
     * Shared selector with an empty bundle; its categories resolve to the empty list on first use.
     */
    public static final RouteSelector EMPTY = new RouteSelector(new Bundle(), null);
    public final Bundle extras;
    public List categories;
    
    public RouteSelector(Bundle bundle, ArrayList arrayList) {
        this.extras = bundle;
        this.categories = arrayList;
    }

    public static RouteSelector fromBundle(Bundle bundle) {
        if (bundle != null) {
            return new RouteSelector(bundle, null);
        }
        // A null bundle yields null, not EMPTY.
        return null;
    }

    /**
     * A null or empty stored list is replaced by an immutable empty list, so categories is
     * non-null after this runs.
     */
    public final void ensureCategories() {
        if (this.categories == null) {
            List stringArrayList = this.extras.getStringArrayList("controlCategories");
            this.categories = stringArrayList;
            if (stringArrayList == null || stringArrayList.isEmpty()) {
                this.categories = Collections.EMPTY_LIST;
            }
        }
    }

    public final ArrayList getCategories() {
        ensureCategories();
        // Returns a fresh copy, so callers cannot change the cached list.
        return new ArrayList(this.categories);
    }

    public final boolean isEmpty() {
        ensureCategories();
        return this.categories.isEmpty();
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof RouteSelector)) {
            return false;
        }
        RouteSelector other = (RouteSelector) object;
        // Both sides are resolved first, because either may still hold a null list.
        ensureCategories();
        other.ensureCategories();
        return this.categories.equals(other.categories);
    }

    @Override
    public final int hashCode() {
        ensureCategories();
        return this.categories.hashCode();
    }

    @Override
    public final String toString() {
        return "MediaRouteSelector{ controlCategories=" + Arrays.toString(getCategories().toArray()) + " }";
    }
}
