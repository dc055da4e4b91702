package com.google.android.gms.internal.play_billing

/**
 * The state of a future that the atomic helper (app.media.ui.MediaUiUtils' abstract members)
 * compares and sets: its [value], its [listeners] and its [waiters].
 */
abstract class z1_2 {
    @Volatile
    @JvmField
    var value: Any? = null

    @Volatile
    @JvmField
    var listeners: N0_2? = null

    @Volatile
    @JvmField
    var waiters: y1_2? = null
}
