package tracking

/**
 * The app's analytics sink: screen views and events.
 */
interface AnalyticsEventBase {
    fun trackScreen(source: String, screenName: String?)

    fun track(event: Event)
}
