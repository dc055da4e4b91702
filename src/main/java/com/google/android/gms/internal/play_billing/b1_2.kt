package com.google.android.gms.internal.play_billing

/** The app's message helper (the name is the one the app's code calls it by). */
object b1_2 {
    /** [prefix] followed by [value], e.g. "Invalid Value for RestrictionType: 3". */
    @JvmStatic
    fun j(value: Int, prefix: String): String = prefix + value
}
