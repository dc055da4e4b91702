// Stand-in for the TelnoTec SDK (com.telnotec.sdk), which no registry serves: only the members
// that the app calls.
package com.telnotec.sdk

/**
 * Supplies the user agent that the SDK's web content is loaded with.
 */
interface UserAgentProvider {
    fun getUserAgent(): String
}
