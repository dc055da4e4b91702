/*
 * Wraps the single message string from a password reset.
 */
package auth

data class PasswordResetResponse(val message: String)
