/*
 * Provides two separate fixed FlagTypeA instances, FIRST and SECOND, created at class load.
 */
package app.flags;

public final class FlagTypeA extends FlagBaseA {
    public static final FlagTypeA FIRST = new FlagTypeA();
    public static final FlagTypeA SECOND = new FlagTypeA();
}
