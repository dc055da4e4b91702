/*
 * Defines four fixed FlagTypeE instances, FIRST through FOURTH, each created once at class load
 * under FlagBaseC.
 */
package app.flags;

public final class FlagTypeE extends FlagBaseC {
    public static final FlagTypeE FIRST = new FlagTypeE();
    public static final FlagTypeE SECOND = new FlagTypeE();
    public static final FlagTypeE THIRD = new FlagTypeE();
    public static final FlagTypeE FOURTH = new FlagTypeE();
}
