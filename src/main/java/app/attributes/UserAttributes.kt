/*
 * Gathers the user's current state into a string map of event attributes. collectAttributes calls
 * each helper in turn, awaiting them one after another. Logged-out users get null for subscription
 * and member age. Ages are whole days between the current clock and stored timestamps, truncated.
 * The member-age cache is the only state kept between calls.
 */
package app.attributes

import app.equalizer.EqualizerPreferences
import app.settings.UserSettings
import auth.SubscriptionType
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.first

/**
 * Collects user state at event time.
 */
class UserAttributes(
    val authSource: UserSettings,
    val subscriptionSource: UserSettings,
    val regionSource: EqualizerPreferences,
    val installSource: UserSettings,
    val equalizerSource: EqualizerPreferences,
) {
    // Member age is computed once and then reused.
    var cachedMemberAge: Int? = null

    /**
     * Install time is subtracted from current milliseconds, so it is read as epoch milliseconds;
     * 25 hours elapsed gives 1 day.
     */
    suspend fun installationAgeDays(): Int {
        val installTime = installSource.getInstallationAge()
        return (System.currentTimeMillis() - installTime).toDuration(DurationUnit.MILLISECONDS)
            .toLong(DurationUnit.DAYS).toInt()
    }

    suspend fun loginStatus(): String =
        if (authSource.isLoggedIn()) "logged_in" else "logged_out"

    suspend fun memberAge(): Int? {
        if (!authSource.isLoggedIn()) return null
        // The login check runs before the cache, so a logged-out user gets null even after a value
        // was cached.
        cachedMemberAge?.let { return it }
        // A missing creation time returns null without filling the cache, so the next call reads
        // it again.
        val createdTs = installSource.getCreated() ?: return null
        // Creation timestamp is stored in seconds.
        val createdMs = createdTs.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
        return (System.currentTimeMillis() - createdMs).toDuration(DurationUnit.MILLISECONDS)
            .toLong(DurationUnit.DAYS).toInt()
            .also { cachedMemberAge = it }
    }

    suspend fun regionSetting(): Any? = regionSource.keyFlow2.first()?.name

    suspend fun subscriptionStatus(): String? {
        if (!authSource.isLoggedIn()) return null
        // Always fresh — no caching here.
        val user = subscriptionSource.userFlow.first()
        // The stored type is the plan's name; an empty or unknown one counts as no plan.
        val type = SubscriptionType.entries.find { it.name.equals(user.subscriptionType, true) }
        // A stored "Premium" matches regardless of case and yields "premium"; no match falls back
        // to "free".
        return when (type ?: SubscriptionType.NONE) {
            SubscriptionType.NONE -> "free"
            SubscriptionType.PREMIUM -> "premium"
            SubscriptionType.LIVE -> "live"
        }
    }

    /**
     * Null helper results stay in the map as null values rather than dropping the key.
     */
    suspend fun collectAttributes(): Map<String, String?> = mapOf(
        "login_status" to loginStatus(),
        "subscription_status" to subscriptionStatus(),
        "region_setting" to regionSetting()?.toString(),
        "member_age" to memberAge()?.toString(),
        "app_type" to "android app",
        "equalizer_active" to equalizerSource.hasEqualizerPreset().toString(),
        "installation_age" to installationAgeDays().toString(),
    )
}
