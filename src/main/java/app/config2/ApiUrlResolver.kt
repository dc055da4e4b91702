/*
 * Returns the API base URL: domains.b when domains.a() is true, otherwise a fixed host chosen by
 * network mode.
 */
package app.config2

import app.network.NetworkMode

import com.usercentrics.sdk.UsercentricsDomains

class ApiUrlResolver(
    val networkMode: NetworkMode,
    val domains: UsercentricsDomains,
) {
    fun baseUrl(): String {
        if (domains.a()) {
            return domains.b
        }

        return when (networkMode) {
            NetworkMode.PROD -> "https://api.usercentrics.eu"
            NetworkMode.EU -> "https://config.eu.usercentrics.eu"
        }
    }
}
