/*
 * Sends an email to the public reset-password endpoint and returns the server's message wrapped in
 * the auth model's PasswordResetResponse.
 */
package app.network.auth

import app.auth.dto.PasswordResetRequestDTO
import app.auth.dto.PasswordResetResponseDTO
import app.network.session.HttpClientSetup
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody

internal suspend fun ProfileRepository.resetPassword(email: String): auth.PasswordResetResponse {
    val client = tokenProvider.httpClient
    val response =
        client.post("${apiConfig.baseUrl()}/api/public/user/reset-password") {
            HttpClientSetup.headers(this)
            setBody(PasswordResetRequestDTO(email = email))
        }

    val payload: PasswordResetResponseDTO = response.body()

    // Of the response DTO, only its message field is read.
    return auth.PasswordResetResponse(
        message = payload.message,
    )
}
