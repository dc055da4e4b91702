/*
 * Carries the user id that TelnoTecEventTracker sets on the SDK.
 */
package analytics.events

import tracking.TrackableEvent

data class TelnoTecLoginEvent(
    val id: String,
) : TrackableEvent, TelnoTecEvent {

    override val name = id

    override val data = mapOf<String, Any?>()
}
