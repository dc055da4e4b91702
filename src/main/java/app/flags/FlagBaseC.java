/*
 * Empty abstract subtype of B1_2 that serves as the parent FlagTypeE extends.
 */
package app.flags;

import com.google.android.gms.internal.measurement.B1_2;

public abstract class FlagBaseC extends B1_2 {}
