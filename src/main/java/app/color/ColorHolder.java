/*
 * Holds one EntryPool, created along with each ColorHolder instance.
 */
package app.color;

import app.store.EntryPool;

public final class ColorHolder {
    public final EntryPool pool = new EntryPool();
}
