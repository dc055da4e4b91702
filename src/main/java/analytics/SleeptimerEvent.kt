/*
 * Sleep timer analytics event whose duration stays a Long number in the data map, not a string.
 */
package analytics

import tracking.Identity

data class SleeptimerEvent(val toggle: String, val durationMinutes: Long) : Identity {

    override val name: String = "sleeptimer"

    override val data: Map<String, Any> = mapOf(
        "sleeptimer_toggle" to toggle,
        "sleeptimer_duration" to durationMinutes,
    )
}
