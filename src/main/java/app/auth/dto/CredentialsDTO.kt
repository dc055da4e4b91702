/*
 * Carries credentials whose fields serialize under the JSON keys username and password.
 */
package app.auth.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CredentialsDTO(
    @SerialName("username") val mail: String,
    @SerialName("password") val pwd: String
)
