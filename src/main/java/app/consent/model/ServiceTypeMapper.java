/*
 * Static int table sized to the number of ServiceType constants and filled once at class load. Raw
 * positions 0, 2, 3, 6, 4, 5 and 1 get 1 through 7 in that order. For example, position 6 holds 4,
 * position 1 holds 7, and any slot not listed keeps 0.
 */
package app.consent.model;

import app.consent.types.ServiceType;

public abstract class ServiceTypeMapper
{
    public static final int[] $SwitchMap$app$consent$types$ServiceType;

    static {
        int[] map = new int[ServiceType.values().length];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[6] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[1] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$consent$types$ServiceType = map;
    }
}
