package dispatch

/**
 * Receives a stack trace before it is reported and returns the frames to keep.
 */
interface DispatchTarget {
    fun trimStackTrace(stackTrace: Array<StackTraceElement?>): Array<StackTraceElement?>
}
