// Stand-in for the TelnoTec SDK (com.telnotec.sdk), which no registry serves: only the members
// that the app calls.
package com.telnotec.sdk

import org.json.JSONObject

/**
 * The app's hooks into the SDK's push handling; both have empty defaults.
 */
interface TelnoTecDelegate {
    fun onNotificationOpened(notification: JSONObject, buttonIndex: Int) {}

    /** Returns the URL to open for a deep link, or null when the app opens it itself. */
    fun urlForDeepLink(deepLinkEvent: DeepLinkEvent): String? = null
}
