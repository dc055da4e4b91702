/*
 * Profile record with a nullable subscription; alexaLink maps to alexa_skill_link and defaults to
 * null when that key is absent.
 */
package app.auth.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserProfileDTO(
    val id: String,
    val email: String,
    val subscription: UserSubscriptionDTO?,
    val created: Long,
    @SerialName("alexa_skill_link") val alexaLink: String? = null
)
