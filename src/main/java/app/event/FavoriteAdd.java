/*
 * Event named "favorite_add" with a static shared instance. Equality checks only the class, never
 * the name field, so the fixed hash code is consistent for every instance.
 */
package app.event;

public final class FavoriteAdd extends NamedEvent {
    public static final FavoriteAdd instance;

    static {
        instance = new FavoriteAdd("favorite_add");
    }

    public FavoriteAdd(String s) {
        super(s);
    }

    @Override
    public boolean equals(Object other) {
        return this == other ? true : other instanceof FavoriteAdd;
    }

    @Override
    public int hashCode() {
        return 1800513611;
    }

    @Override
    public String toString() {
        return "FavoriteAdd";
    }
}
