package app.dialog;

import androidx.navigation.NavOptions;

public final class MoodsDestination extends Route {
    /**
     * Shared instance with no options. Equality is by type only, so any MoodsDestination matches
     * it.
     */
    public static final MoodsDestination instance = new MoodsDestination("exampleapp://moods", null);

    public MoodsDestination(String path, NavOptions options) {
        super(path, options);
    }

    public String toString() {
        return "Moods";
    }

    public int hashCode() {
        return 785020669;
    }

    public boolean equals(Object other) {
        return this == other || other instanceof MoodsDestination;
    }
}
