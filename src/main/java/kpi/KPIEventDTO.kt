/*
 * Serializable KPI event body whose Kotlin names map to snake_case JSON keys, where reference,
 * songId and region may be null.
 */
package kpi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.bellarex.network.api.tracking.dto.KPIEventDTO")
data class KPIEventDTO(
    @SerialName("kpi_reference")
    val reference: String?,
    @SerialName("station_id")
    val stationId: Int,
    @SerialName("song_id")
    val songId: Int?,
    val action: String,
    val region: String?,
)
