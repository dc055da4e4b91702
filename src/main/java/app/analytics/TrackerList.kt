package app.analytics

import tracking.AnalyticsEventBase
import tracking.Event

/**
 * Acts as a single tracker by forwarding every call to each element in list order; an empty list
 * does nothing.
 */
class TrackerList : ArrayList<AnalyticsEventBase>(), AnalyticsEventBase {

    override fun trackScreen(source: String, screenName: String?) {
        forEach {
            it.trackScreen(source, screenName)
        }
    }

    override fun track(event: Event) {
        forEach {
            it.track(event)
        }
    }

}
