/*
 * Exposes one shared DefaultsHolder instance through the static Companion field.
 */
package app.state;

public abstract class Defaults {
    public static final DefaultsHolder Companion = new DefaultsHolder();
}
