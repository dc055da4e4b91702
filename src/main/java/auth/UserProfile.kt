/*
 * Account details; subscription and alexaLink may be null.
 */
package auth

data class UserProfile(
    val id: String,
    val email: String,
    val subscription: UserSubscription?,
    val created: Long,
    val alexaLink: String?
)
