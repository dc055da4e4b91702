/*
 * Bundles both tokens with the profile of their user.
 */
package auth

data class UserData(
    val token: String,
    val refreshToken: String,
    val userProfile: UserProfile
)
