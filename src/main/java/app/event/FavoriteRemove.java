/*
 * Event named "favorite_remove", reached through the static instance. All FavoriteRemove objects
 * are equal to each other by class, and each returns the same constant hash, as equals requires.
 */
package app.event;

public final class FavoriteRemove extends NamedEvent {
    public static final FavoriteRemove instance;

    static {
        instance = new FavoriteRemove("favorite_remove");
    }

    public FavoriteRemove(String s) {
        super(s);
    }

    @Override
    public boolean equals(Object other) {
        return this == other ? true : other instanceof FavoriteRemove;
    }

    @Override
    public int hashCode() {
        return -257576806;
    }

    @Override
    public String toString() {
        return "FavoriteRemove";
    }
}
