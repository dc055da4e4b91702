package app.network.auth

import app.auth.dto.UserProfileDTO
import app.auth.mapper.toStationModel
import app.network.session.HttpClientSetup
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse

/**
 * Contains the logic for fetching the current user's profile.
 */
class UserProfileRequest(private val repository: ProfileRepository) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        // 1. Get HTTP client
        val token = repository.tokenProvider.httpClient

        // baseUrl() is joined directly to a path starting with '/', so it should have no trailing
        // slash.
        val url = "${repository.apiConfig.baseUrl()}/api/private/user"


        // 2. Perform Ktor Call
        val response: HttpResponse = token.get(url) { HttpClientSetup.headers(this) }

        // 3. Handle Response
        val dto: UserProfileDTO = response.body()

        // 4. Map the DTO
        return dto.toStationModel()
    }
}
