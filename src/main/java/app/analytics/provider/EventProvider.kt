package app.analytics.provider

/**
 * The push (TelnoTec) provider of the singleton component (provider id 9): creating it starts
 * [TrackingInitializer], which hands the signed-in user to the TelnoTec tracking. The activity
 * (before it subscribes to notifications), the settings and the consent storage hold it so that
 * this has happened before they use TelnoTec.
 */
class EventProvider
