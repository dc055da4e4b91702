/*
 * Groups the request queue, URL resolver and user-agent source that API calls share.
 */
package api

import app.config2.ApiUrlResolver
import http2.RequestQueue
import io.ktor.http.HttpHeaders
import json.JsonParser
import useragent.UserAgentProvider

class ApiClient(
    val requests: RequestQueue,
    val networkResolver: ApiUrlResolver,
    jsonParser: JsonParser,
    val userAgentProvider: UserAgentProvider
) {
    /**
     * Built on first access, so later reads reuse the first user agent.
     */
    val defaultHeaders: Map<String, String> by lazy {
        mapOf(HttpHeaders.UserAgent to userAgentProvider.userAgent)
    }
}
