/*
 * Fetches the skip data for one skipId from the private API through the session's HTTP client,
 * decodes it as SkipDTO and returns its availableSkips as a SkipCounter.
 */
package app.skip2

import app.model2.SkipCounter
import app.network.auth.ProfileRepository
import app.network.session.HttpClientSetup
import app.skip3.SkipDTO
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.url

class FetchSkipByIdCall(
    private val session: ProfileRepository,
    private val skipId: Int
) : suspend () -> SkipCounter {
    override suspend operator fun invoke(): SkipCounter {
        val client = session.tokenProvider.httpClient
        // For skipId 42, the URL is baseUrl() followed by /api/private/skip/42.
        val url = session.apiConfig.baseUrl() + "/api/private/skip/$skipId"
        val response = client.get { this.url(url); HttpClientSetup.headers(this) }
        val dto = response.body<SkipDTO>()
        return SkipCounter(dto.availableSkips)
    }
}
