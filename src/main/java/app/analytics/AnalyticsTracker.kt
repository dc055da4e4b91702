/*
 * Fans each screen and event call out to a Firebase tracker and a TelnoTec tracker, held in a
 * TrackerList that forwards every call to both in turn.
 */
package app.analytics

import analytics.events.TelnoTecEventTracker
import app.attributes.UserAttributes
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import tracking.AnalyticsEventBase
import tracking.Event

class AnalyticsTracker(
    attributes: UserAttributes, ioDispatcher: CoroutineDispatcher
) : AnalyticsEventBase {

    private val handlers = TrackerList()

    init {
        // Created on ioDispatcher and handed only to FirebaseTracker, which launches its
        // user-property refreshes on it.
        val scope = CoroutineScope(ioDispatcher)
        // List order is dispatch order, so Firebase receives each call before TelnoTec.
        handlers.addAll(
            listOf(
                FirebaseTracker(scope, attributes), TelnoTecEventTracker()
            )
        )
    }

    override fun trackScreen(source: String, screenName: String?) {
        handlers.trackScreen(source, screenName)
    }

    override fun track(event: Event) {
        handlers.track(event)
    }
}
