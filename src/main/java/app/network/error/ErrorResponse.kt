/*
 * Serializable error payload with a numeric code and message under a fixed serial name.
 */
package app.network.error

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.bellarex.network.api.error.ErrorResponse")
data class ErrorResponse(
    val code: Int,
    val message: String,
)
