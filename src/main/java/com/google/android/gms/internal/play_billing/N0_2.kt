package com.google.android.gms.internal.play_billing

import java.util.concurrent.Executor

/** A completion listener of a [z1_2] future, one node of its stack of listeners. */
class N0_2(@JvmField val task: Runnable?, @JvmField val executor: Executor?) {
    @JvmField
    var next: N0_2? = null
}
