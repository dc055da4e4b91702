/*
 * Posts the username and password to the login endpoint, then maps the returned tokens and profile
 * into a UserData. The client comes from tokenProvider and the base URL from apiConfig.
 */
package app.network.auth

import app.auth.dto.CredentialsDTO
import app.auth.dto.UserDataDTO
import app.auth.mapper.toStationModel
import app.network.session.HttpClientSetup
import auth.UserData
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody

internal suspend fun ProfileRepository.login(
    username: String,
    password: String,
): UserData {
    val client = tokenProvider.httpClient
    val response =
        client.post("${apiConfig.baseUrl()}/api/login_check") {
            HttpClientSetup.headers(this)
            // The username is sent in the DTO's mail field.
            setBody(CredentialsDTO(mail = username, pwd = password))
        }

    val payload: UserDataDTO = response.body()
    // The profile DTO becomes the app model before UserData is built.
    val userProfile = payload.userProfile.toStationModel()

    return UserData(
        token = payload.token,
        refreshToken = payload.refreshToken,
        userProfile = userProfile,
    )
}
