/*
 * Serializable wrapper for a single email string, written under the key email.
 */
package app.auth.dto

import kotlinx.serialization.Serializable

@Serializable
data class PasswordResetRequestDTO(val email: String)
