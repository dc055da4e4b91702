/*
 * Sends screen views and Identity events to Firebase Analytics, and refreshes Firebase user
 * properties from UserAttributes at construction and before each logged call. Each refresh is
 * launched on the given scope, so logging does not wait for it, and properties may be set after
 * the event they precede.
 */
package app.analytics

import android.os.Bundle
import app.attributes.UserAttributes
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tracking.AnalyticsEventBase
import tracking.Event
import tracking.Identity

class FirebaseTracker(
    private val scope: CoroutineScope,
    private val propertyStore: UserAttributes,
) : AnalyticsEventBase {

    private val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics

    init {
        scope.launch {
            setUserProperties(propertyStore.collectAttributes())
        }
    }

    /**
     * Copies each attribute pair into a Firebase user property; a null value is passed to
     * setUserProperty unchanged.
     */
    private fun setUserProperties(map: Map<String, String?>) {
        for ((key, value) in map) {
            firebaseAnalytics.setUserProperty(key, value)
        }
    }

    override fun trackScreen(source: String, screenName: String?) {
        scope.launch {
            setUserProperties(propertyStore.collectAttributes())
        }
        val bundle = Bundle()
        // screenName may be null and is put into the bundle unchanged.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, source)

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    override fun track(event: Event) {
        // Any event other than Identity is dropped here, before the property refresh, so it is
        // neither logged nor triggers one.
        if (event !is Identity)
            return

        scope.launch {
            setUserProperties(propertyStore.collectAttributes())
        }

        val name = event.name
        val bundle = Bundle()
        for ((key, value) in event.data) {
            // Int is widened to Long; values of types not listed, such as Boolean, are left out of
            // the bundle.
            when (value) {
                is Double -> bundle.putDouble(key, value)
                is Long -> bundle.putLong(key, value)
                is String -> bundle.putString(key, value)
                is Int -> bundle.putLong(key, value.toLong())
                is Array<*> -> {
                    // Arrays are only passed on when every element is a Bundle
                    if (value.all { it is Bundle }) {
                        @Suppress("UNCHECKED_CAST")
                        (value as? Array<Bundle>)?.let { bundle.putParcelableArray(key, it) }
                    }
                }
            }
        }

        firebaseAnalytics.logEvent(name, bundle)
    }

}
