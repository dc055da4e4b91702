/*
 * Serializable bundle of a token, a refresh token, its expiration carried as a raw String, and a
 * nested UserProfileDTO.
 */
package app.auth.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserDataDTO(
    @SerialName(value = "token") val token: String,
    @SerialName(value = "refresh_token") val refreshToken: String,
    @SerialName(value = "refresh_token_expiration") val refreshExpirationTime: String,
    @SerialName(value = "user_profile") val userProfile: UserProfileDTO,
)
