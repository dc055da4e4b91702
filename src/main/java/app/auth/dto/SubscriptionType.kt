package app.auth.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The plan of a subscription as the backend sends it.
 */
@Serializable
enum class SubscriptionType {
    @SerialName("premium")
    PREMIUM,

    @SerialName("live")
    LIVE,
}
