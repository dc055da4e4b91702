package app.dispatch

import analytics.AnalyticsTracker
import app.equalizer.EqualizerPreferences
import app.revenuecat.RevenueCatClient
import app.settings.UserSettings
import auth.AuthToken
import auth.DialogType
import auth.SubscriptionType
import auth.UserSubscription
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The user's account as the screens and the player read it (also named PlayerHolder): sign-in
 * state, e-mail and subscription, all read from the stored user settings. The subscription is
 * stored with the API's values (type "premium"/"live", source "android"/"apple"/"stripe"/
 * "intern"); anything else reads as no subscription / no source.
 */
class ConsentConfig(
    val userStore: UserSettings,
    val settingsStore: EqualizerPreferences,
    val tracker: AnalyticsTracker,
    val revenueCat: RevenueCatClient,
) {
    /** The stored token pair; blank strings when signed out. */
    val tokenFlow: Flow<AuthToken> = userStore.primaryFlow.map { AuthToken(it.token, it.refreshToken) }

    /** True while a (non-blank) token is stored. */
    val loggedIn: Flow<Boolean> = userStore.primaryFlow.map { it.token.isNotBlank() }

    /** The stored e-mail address, null when none is stored. */
    val emailFlow: Flow<String?> = userStore.secondaryFlow.map { it.userMail.ifBlank { null } }

    /** The stored subscription; type NONE when none is stored. */
    val subscriptionFlow: Flow<UserSubscription> = userStore.userFlow.map { state ->
        UserSubscription(
            type = when (state.subscriptionType) {
                "premium" -> SubscriptionType.PREMIUM
                "live" -> SubscriptionType.LIVE
                else -> SubscriptionType.NONE
            },
            source = when (state.subscriptionSource) {
                "android" -> DialogType.ANDROID
                "apple" -> DialogType.APPLE
                "stripe" -> DialogType.WEB
                "intern" -> DialogType.INTERN
                else -> null
            },
            title = state.subscriptionTitle.ifBlank { null },
        )
    }

    /** Signs the user out: the stored token, profile and subscription are cleared. */
    suspend fun signal() {
        userStore.clearUserData()
    }
}
