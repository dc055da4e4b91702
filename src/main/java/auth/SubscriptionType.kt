package auth

import de.bellarex.settings.R

/**
 * The user's plan; NONE stands for no subscription at all. labelRes names the plan on screen.
 */
enum class SubscriptionType(val labelRes: Int) {
    NONE(R.string.subscription_type_none),
    PREMIUM(R.string.subscription_type_premium),
    LIVE(R.string.subscription_type_live),
}
