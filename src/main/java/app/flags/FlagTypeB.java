/*
 * Defines nine fixed FlagTypeB instances, FIRST through NINTH. Each is built once at class load
 * with no arguments, and the class adds no fields of its own.
 */
package app.flags;

public final class FlagTypeB extends FlagBaseB {
    public static final FlagTypeB FIRST = new FlagTypeB();
    public static final FlagTypeB SECOND = new FlagTypeB();
    public static final FlagTypeB THIRD = new FlagTypeB();
    public static final FlagTypeB FOURTH = new FlagTypeB();
    public static final FlagTypeB FIFTH = new FlagTypeB();
    public static final FlagTypeB SIXTH = new FlagTypeB();
    public static final FlagTypeB SEVENTH = new FlagTypeB();
    public static final FlagTypeB EIGHTH = new FlagTypeB();
    public static final FlagTypeB NINTH = new FlagTypeB();
}
