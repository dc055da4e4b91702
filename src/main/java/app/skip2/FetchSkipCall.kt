/*
 * Fetches the skip data, with no id, from the private API through the session's HTTP client,
 * decodes it as SkipDTO and returns its availableSkips wrapped in a SkipCounter.
 */
package app.skip2

import app.model2.SkipCounter
import app.network.auth.ProfileRepository
import app.network.session.HttpClientSetup
import app.skip3.SkipDTO
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.url

class FetchSkipCall(private val session: ProfileRepository) : suspend () -> SkipCounter {
    override suspend operator fun invoke(): SkipCounter {
        val client = session.tokenProvider.httpClient

        val url = session.apiConfig.baseUrl() + "/api/private/skip"

        // The request builder is passed to HttpClientSetup.headers before the request is sent.
        val response = client.get { this.url(url); HttpClientSetup.headers(this) }
        val dto = response.body<SkipDTO>()
        return SkipCounter(dto.availableSkips)
    }
}
