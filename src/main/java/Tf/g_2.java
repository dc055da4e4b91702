/*
 * Keeps one shared g_2 object in the static field a.
 */
package Tf;

public final class g_2 {
    public static final g_2 a = new g_2();
}
