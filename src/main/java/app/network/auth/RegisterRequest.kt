/*
 * Posts a new account's email, password and terms acceptance to the public register endpoint, and
 * returns the response DTO without mapping it.
 */
package app.network.auth

import app.auth.dto.RegisterRequestDTO
import app.auth.dto.RegisterResponseDTO
import app.network.session.HttpClientSetup
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody

internal suspend fun ProfileRepository.register(
    email: String,
    password: String,
    acceptTerms: Boolean
): RegisterResponseDTO {
    val client = tokenProvider.httpClient
    val response = client.post("${apiConfig.baseUrl()}/api/public/user/register") {
        HttpClientSetup.headers(this)
        // The arguments are passed by position, so their order must match RegisterRequestDTO's
        // constructor.
        setBody(RegisterRequestDTO(email, password, acceptTerms))
    }
    return response.body()
}
