/*
 * Forwards trackable events to the TelnoTec SDK. The login event sets the SDK's user id and the
 * shared logout event clears it; every other trackable event is sent by name, with its data copied
 * into a JSON object. Screen tracking does nothing.
 */
package analytics.events

import analytics.LogoutEvent
import com.telnotec.sdk.TelnoTec
import org.json.JSONObject
import tracking.AnalyticsEventBase
import tracking.Event
import tracking.TrackableEvent

internal class TelnoTecEventTracker : AnalyticsEventBase {

    override fun trackScreen(source: String, screenName: String?) = Unit

    override fun track(event: Event) {
        if (event !is TrackableEvent) return

        // TelnoTec events only set or clear the user id and never reach trackEvent.
        if (event is TelnoTecEvent) {
            when (event) {
                is TelnoTecLoginEvent -> {
                    TelnoTec.setUserId(event.id)
                }
                // Matched by equality with the shared logout instance, so any other TelnoTecEvent
                // matches no branch and is dropped.
                LogoutEvent.instance -> {
                    TelnoTec.setUserId(null)
                }
            }

            return
        }

        val name = event.name
        val data = event.data
        val properties = JSONObject()
        for ((key, value) in data) {
            properties.put(key, value)
        }
        TelnoTec.trackEvent(name, properties)
    }
}
