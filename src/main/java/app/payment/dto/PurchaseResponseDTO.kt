/*
 * Serializable response body whose only field is a message string.
 */
package app.payment.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.bellarex.network.api.payment.dto.PurchaseResponseDTO")
data class PurchaseResponseDTO(
    val message: String
)
