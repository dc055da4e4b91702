/*
 * Wraps one TreeSet, created in the constructor and kept in natural order since no comparator is
 * given. Callers reach it through the public field or getSortedItems.
 */
package app.consent4;

import java.util.TreeSet;

import app.collections.k_2;

public final class SortedItemHolder<T> {
    public final TreeSet<T> sortedItems;

    public SortedItemHolder() {
        TreeSet<T> set = new TreeSet<>();
        k_2.E0(new Comparable[0], set);
        sortedItems = set;
    }

    public TreeSet<T> getSortedItems() {
        return sortedItems;
    }
}
