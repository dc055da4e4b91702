/*
 * Case numbers indexed by Quality ordinal: ordinal i gets i + 1, so ordinal 2 gives case 3, and 0
 * means no case. Each slot sits in its own try, so a NoSuchFieldError leaves only that slot at 0.
 */
package app.ui.region;

import auth.Quality;

// Maps region ordinals to the case numbers used by switch statements.
public abstract class RegionTypeSwitchMap {
    public static final int[] $SwitchMap$auth$Quality;

    static {
        int[] map = new int[Quality.values().length];
        try {
            M7.f_2 entries = Quality.entries;
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            M7.f_2 entries = Quality.entries;
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            M7.f_2 entries = Quality.entries;
            map[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            M7.f_2 entries = Quality.entries;
            map[3] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$auth$Quality = map;
    }
}
