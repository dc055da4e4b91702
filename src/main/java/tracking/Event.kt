package tracking

/**
 * Anything that an [AnalyticsEventBase] sink accepts; each sink forwards the kinds it knows
 * ([Identity] to Firebase, [TrackableEvent] to TelnoTec) and drops the rest.
 */
interface Event
