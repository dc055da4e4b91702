package app.analytics.provider

import analytics.AnalyticsTracker
import analytics.events.TelnoTecLoginEvent
import app.settings.UserSettings
import kotlinx.coroutines.CoroutineScope

/**
 * Launched when the push provider is created: a signed-in user's id goes to the tracking as a
 * [TelnoTecLoginEvent] (TelnoTec's user id); signed out, nothing is sent.
 */
class TrackingInitializer(
    private val store: UserSettings,
    private val tracker: AnalyticsTracker,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        store.getUserIdIfLoggedIn()?.let { tracker.track(TelnoTecLoginEvent(it)) }
    }
}
