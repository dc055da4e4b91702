/*
 * A default instance means no subscription; isPremium holds only for PREMIUM.
 */
package auth

data class UserSubscription(
    val type: SubscriptionType = SubscriptionType.NONE,
    val source: DialogType? = null,
    val title: String? = null
) {
    val isPremium: Boolean
        get() = type == SubscriptionType.PREMIUM
}
