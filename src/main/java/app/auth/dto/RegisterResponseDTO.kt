/*
 * Serializable reply pairing a numeric code with a message text.
 */
package app.auth.dto

import kotlinx.serialization.Serializable

@Serializable
data class RegisterResponseDTO(
    val code: Int,
    val message: String
)
