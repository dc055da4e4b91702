/*
 * Exchanges a refresh token for a fresh UserData. It posts the token to the refresh endpoint with
 * the same client and headers as login, then maps the response the same way.
 */
package app.network.auth

import app.auth.dto.RefreshDTO
import app.auth.dto.UserDataDTO
import app.auth.mapper.toStationModel
import app.network.session.HttpClientSetup
import auth.UserData
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody

internal suspend fun ProfileRepository.refreshToken(token: String): UserData {
    val client = tokenProvider.httpClient

    val response =
        client.post("${apiConfig.baseUrl()}/api/token/refresh") {
            HttpClientSetup.headers(this)
            // Only the refresh token is sent, with no credentials.
            setBody(RefreshDTO(token = token))
        }

    val payload: UserDataDTO = response.body()
    val userProfile = payload.userProfile.toStationModel()

    // The refresh token returned here is the one the server sent back, not the argument.
    return UserData(
        token = payload.token,
        refreshToken = payload.refreshToken,
        userProfile = userProfile,
    )
}
