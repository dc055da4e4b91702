package app.tasks

/**
 * Small helpers that the analytics events and the console logger share.
 */
object ConstraintHelpers {

    /**
     * The time an analytics event is created, in milliseconds since the epoch.
     */
    @JvmStatic
    fun currentTimestamp(): Long = System.currentTimeMillis()

    /**
     * The cause's class, message and stack trace, as the console logger prints it.
     */
    @JvmStatic
    fun describe(cause: Throwable): String = cause.stackTraceToString()
}
