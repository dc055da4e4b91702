package analytics.events

/**
 * Marks the events that only set or clear the TelnoTec user id.
 */
interface TelnoTecEvent
