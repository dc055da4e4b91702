package app.consent4;

import java.util.TreeSet;

import app.collections.k_2;

/**
 * No comparator is given, so every item added must be mutually Comparable.
 */
public final class SortedItemHolder {
    public final TreeSet sortedItems;

    public SortedItemHolder() {
        TreeSet set = new TreeSet();
        k_2.E0(new Comparable[0], set);
        sortedItems = set;
    }
}
