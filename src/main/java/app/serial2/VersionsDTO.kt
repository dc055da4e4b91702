/*
 * Holds recommended and required update info; neither has a default, so decoding needs both
 * present.
 */
package app.serial2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("de.bellarex.network.api.update.dto.VersionsDTO")
@Serializable
data class VersionsDTO(
    val recommended: InfoDTO,
    val required: InfoDTO
)
