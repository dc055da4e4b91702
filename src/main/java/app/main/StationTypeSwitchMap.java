/*
 * Static table, filled once at class load, that maps each listed StationType ordinal to a fixed
 * number from 1 to 5. For example, the slot at MOOD.ordinal() holds 3.
 */
package app.main;

public abstract class StationTypeSwitchMap
{
    public static final int[] $SwitchMap$app$main$StationType;

    static {
        int[] map = new int[StationType.values().length];
        // A constant missing at run time throws NoSuchFieldError. The error is caught, so that
        // slot stays 0 and the remaining slots still fill.
        try {
            map[StationType.STATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[StationType.CATEGORY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[StationType.MOOD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[StationType.PAYWALL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[StationType.HOME.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$main$StationType = map;
    }
}
