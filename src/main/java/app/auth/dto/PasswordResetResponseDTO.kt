/*
 * Serializable pair of an integer code and message text, keyed by property names.
 */
package app.auth.dto

import kotlinx.serialization.Serializable

@Serializable
data class PasswordResetResponseDTO(
    val code: Int,
    val message: String
)
