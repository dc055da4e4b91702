/*
 * Subscription details where source falls back to SubscriptionSource.WEB when its key is missing.
 */
package app.auth.dto

import kotlinx.serialization.Serializable

@Serializable
data class UserSubscriptionDTO(
    val title: String,
    val type: SubscriptionType,
    val source: SubscriptionSource = SubscriptionSource.WEB
)
