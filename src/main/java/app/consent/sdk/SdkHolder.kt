package app.consent.sdk

/** The app-wide consent SDK instance and the outcome of its initialisation. */
object SdkHolder {
    @Volatile
    @JvmStatic
    var sdk: ConsentSdk? = null

    @JvmField
    val readyState = ReadyState()

    /**
     * Ends the initialisation: records [sdk] (on success) and [result], then runs every callback
     * that MediaUiUtils.dispatchWhenReady queued while it was running, in the order they came.
     */
    @JvmStatic
    fun complete(sdk: ConsentSdk?, result: Result<Any?>) {
        val pending: List<Any?>
        synchronized(readyState) {
            if (result.isSuccess) {
                this.sdk = sdk
            }
            readyState.result = result
            pending = ArrayList(readyState.pendingCallbacks)
            readyState.pendingCallbacks.clear()
        }
        for (callback in pending) {
            (callback as ReadyCallback).invoke(result)
        }
    }
}
