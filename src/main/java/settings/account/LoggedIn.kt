/*
 * Data class pairing a mail address with a UserSubscription, typed as Context2.
 */
package settings.account

import auth.UserSubscription

data class LoggedIn(
    val userMail: String,
    val userSubscription: UserSubscription
) : Context2
