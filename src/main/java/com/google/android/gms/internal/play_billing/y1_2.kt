package com.google.android.gms.internal.play_billing

/**
 * A thread waiting on a [z1_2] future, one node of its stack of waiters; the atomic helper
 * (app.media.ui.MediaUiUtils' abstract members) sets [thread] and [next].
 */
class y1_2 {
    @Volatile
    @JvmField
    var thread: Thread? = Thread.currentThread()

    @Volatile
    @JvmField
    var next: y1_2? = null
}
