/*
 * Wraps one token whose Kotlin name differs from its JSON key refresh_token.
 */
package app.auth.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RefreshDTO(
    @SerialName("refresh_token") val token: String
)
