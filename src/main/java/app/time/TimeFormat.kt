package app.time

/**
 * Time texts of the player and the sleep timer.
 */
object TimeFormat {
    /**
     * A count of seconds as "m:ss", or "h:mm:ss" from one hour on: 185 gives "3:05". Negative
     * counts show as 0.
     */
    fun format(seconds: Long): String {
        val total = seconds.coerceAtLeast(0L)
        val hours = total / 3600
        val minutes = total % 3600 / 60
        val secs = total % 60
        return if (hours > 0) {
            "%d:%02d:%02d".format(hours, minutes, secs)
        } else {
            "%d:%02d".format(minutes, secs)
        }
    }

    /** The sleep timer's hour picker labels, 0 to 23; each parses back as an Int. */
    val hourValues: Array<String> = Array(24) { it.toString() }

    /** The sleep timer's minute picker labels, 00 to 59; each parses back as an Int. */
    val minuteValues: Array<String> = Array(60) { "%02d".format(it) }
}
