package app.consent.sdk

/**
 * The outcome of the consent SDK's initialisation: [result] is null until it ends, then a
 * kotlin.Result; [pendingCallbacks] are the [ReadyCallback]s that asked before it ended.
 */
class ReadyState {
    @Volatile
    @JvmField
    var result: Any? = null

    @JvmField
    val pendingCallbacks: ArrayList<Any?> = ArrayList()
}
