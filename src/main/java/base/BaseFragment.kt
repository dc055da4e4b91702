package base

import androidx.fragment.app.Fragment
import tracking.AnalyticsEventBase

/**
 * The app's fragment base: every screen names itself for analytics, and its Hilt base injects the
 * [analytics] sink before onCreate.
 */
abstract class BaseFragment : Fragment() {

    /** The name that the screen_view event reports for this screen; null reports none. */
    abstract val screenName: String?

    lateinit var analytics: AnalyticsEventBase

    override fun onResume() {
        super.onResume()
        // A fragment whose Hilt base has not injected the sink yet reports nothing.
        if (::analytics.isInitialized) {
            analytics.trackScreen(javaClass.simpleName, screenName)
        }
    }
}
