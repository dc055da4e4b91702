package app.settings3

import app.session.Session
import auth.SubscriptionType
import auth.UserSubscription
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The settings screen's account, read from the signed-in session (MainViewModel's
 * subscriptionRepository): its subscription, its Alexa account link and whether a user is
 * signed in, all as stored by the sign-in; [refresh] reads the profile from the API again.
 */
val Session.subscription: Flow<UserSubscription>
    get() = tokenStore.subscriptionFlow

/** The Alexa account link of the signed-in user; null when none is stored. */
val Session.account: Flow<String?>
    get() = settings.primaryFlow.map { it.userAlexaLink.ifBlank { null } }

val Session.isLoggedIn: Flow<Boolean>
    get() = tokenStore.loggedIn

/**
 * Reads the signed-in user's profile from the API again and stores it (ConsentConfig.refresh, the
 * session's user repository); signed out, or when the request fails, what is stored stays.
 */
suspend fun Session.refresh() {
    tokenStore.refresh()
}

/**
 * The status navigateBySubscription tells the subscription screens apart by.
 */
enum class SubscriptionStatus {
    ACTIVE,
    SUSPENDED,
    UNKNOWN,
}

/**
 * The stored subscription carries no status of its own: the profile holds a subscription only
 * while the API reports it as current, so a stored one (any type but NONE) is ACTIVE. A suspended
 * subscription is not told apart by the API's profile.
 */
val UserSubscription.status: SubscriptionStatus
    get() = if (type != SubscriptionType.NONE) SubscriptionStatus.ACTIVE else SubscriptionStatus.UNKNOWN
