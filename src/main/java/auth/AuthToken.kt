/*
 * Carries an access token together with its refresh token.
 */
package auth

data class AuthToken(
    val token: String,
    val refreshToken: String
)
