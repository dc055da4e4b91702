/*
 * Single shared event object that passes the name favorite_remove to NamedEvent.
 */
package app.analytics.events;

import app.event.NamedEvent;

public final class FavoriteRemove extends NamedEvent {
    public static final FavoriteRemove instance = new FavoriteRemove("favorite_remove");

    public FavoriteRemove(String name) {
        super(name);
    }

    @Override
    public final boolean equals(Object other) {
        // Equality ignores the name: every FavoriteRemove equals every other, even one built with
        // a different name, which matches the constant hashCode.
        if (this != other) {
            if (!(other instanceof FavoriteRemove)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        return 1030943581;
    }

    @Override
    public final String toString() {
        return "FavoriteRemove";
    }
}
