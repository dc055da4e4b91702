package app.auth.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Where the backend says a subscription was bought; web purchases come as "stripe".
 */
@Serializable
enum class SubscriptionSource {
    @SerialName("android")
    ANDROID,

    @SerialName("apple")
    APPLE,

    @SerialName("stripe")
    WEB,

    @SerialName("intern")
    INTERN,
}
