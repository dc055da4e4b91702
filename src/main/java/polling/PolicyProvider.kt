package polling

import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider
import org.json.JSONObject

/**
 * Builds the settings for the crash reporter from the JSON the server sent.
 */
interface PolicyProvider {
    fun createPolicy(source: CurrentTimeProvider, json: JSONObject): PollingConfig
}
