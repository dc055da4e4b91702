/*
 * Couples an optional currently playing value and an untyped payload with the user subscription.
 */
package media

import auth.UserSubscription

data class Playable(
    val currentlyPlaying: Int?,
    val data: Any?,
    val userSubscription: UserSubscription
)
