package app.dispatch

import analytics.AnalyticsTracker
import app.equalizer.EqualizerPreferences
import app.network.auth.ProfileRepository
import app.revenuecat.RevenueCatClient
import app.settings.UserSettings
import auth.AuthToken
import auth.DialogType
import auth.SubscriptionType
import auth.UserData
import auth.UserProfile
import auth.UserSubscription
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The user's account as the screens and the player read it (also named PlayerHolder): sign-in
 * state, e-mail and subscription, all read from the stored user settings. The subscription is
 * stored with the API's values (type "premium"/"live", source "android"/"apple"/"stripe"/
 * "intern"); anything else reads as no subscription / no source. [refresh] (also [sync] and
 * [reconnect]) reads the signed-in user's profile from the API ([profiles], on the auth client)
 * and stores it.
 */
class ConsentConfig(
    val userStore: UserSettings,
    val settingsStore: EqualizerPreferences,
    val tracker: AnalyticsTracker,
    val revenueCat: RevenueCatClient,
    val profiles: Lazy<ProfileRepository>,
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

    /**
     * Fetches the signed-in user's profile (GET /api/private/user) and stores it with the current
     * tokens, so the stored subscription is the API's. Signed out there is nothing to read; a
     * failed request keeps what is stored.
     */
    suspend fun refresh() {
        val stored = tokenFlow.first()
        if (stored.token.isBlank()) return
        withContext(Dispatchers.IO) {
            profiles.value.fetchSchedule().onSuccess { profile ->
                userStore.saveUserData(UserData(stored.token, stored.refreshToken, profile as UserProfile))
            }
        }
    }

    /** Brings the stored subscription up to date when the subscription screens start. */
    suspend fun sync() = refresh()

    /** After a purchase the API holds the new subscription: it is read and stored. */
    suspend fun reconnect() = refresh()
}
