/*
 * Bundles subscription, push state and a nullable link into one value.
 */
package app.settings3

import push.PushState
import auth.UserSubscription

data class SettingsUiState(
    val userSubscription: UserSubscription,
    val pushState: PushState,
    val alexaLink: String?
)
