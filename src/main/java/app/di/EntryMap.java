/*
 * Wraps a LinkedHashMap that is either empty and pre-sized or copied from an EntrySource's
 * entries.
 */
package app.di;

import java.util.LinkedHashMap;

import app.collections.MapCopies;

import entries.EntrySource;

public final class EntryMap {

    public final LinkedHashMap map;

    public EntryMap() {
        // The capacity is 1 + (int) (10 / 0.75f) = 1 + 13 = 14. At the default load factor of 0.75
        // the resize threshold is 10.5, so ten entries fit without a resize.
        this.map = new LinkedHashMap<>(1 + (int) (10 / 0.75f));
    }

    public EntryMap(EntrySource other) {
        this.map = MapCopies.toLinkedHashMap(other.entries);
    }
}
