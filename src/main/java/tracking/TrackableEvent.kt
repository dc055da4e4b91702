package tracking

/**
 * A named event with its properties, as the TelnoTec tracker sends it.
 */
interface TrackableEvent : Event {
    val name: String
    val data: Map<String, Any?>
}
