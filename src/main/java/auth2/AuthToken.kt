/*
 * Pairs the access token AuthClient sends with its refresh token.
 */
package auth2

internal class AuthToken(val accessToken: String, val refreshToken: String)
