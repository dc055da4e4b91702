/*
 * Exposes a fixed session string to page JavaScript through a bridge method.
 */
package app.holder

import android.webkit.JavascriptInterface

class UserSession(private val userSessionData: String) {
    @JavascriptInterface
    fun getUserSessionData(): String {
        return userSessionData
    }
}
