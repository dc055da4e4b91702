package com.google.android.gms.internal.measurement

import android.content.Context

/**
 * The app's tablet check (the name is the one the app's code calls it by).
 */
object e2_2 {
    /** True on a tablet: the smallest screen width is at least 600 dp. */
    @JvmStatic
    fun A(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
}
