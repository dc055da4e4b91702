/*
 * Serializable KPI response carrying a non-null reference string read from the kpi_reference key.
 */
package kpi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.bellarex.network.api.tracking.dto.KPIResponseDTO")
data class KPIResponseDTO(
    @SerialName("kpi_reference")
    val reference: String,
)
