/*
 * Provides one shared FlagTypeD instance, built at class load, that extends B1_2 directly.
 */
package app.flags;

import com.google.android.gms.internal.measurement.B1_2;

public final class FlagTypeD extends B1_2 {
    public static final FlagTypeD INSTANCE = new FlagTypeD();
}
