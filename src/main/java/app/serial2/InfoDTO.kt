/*
 * Serializable title, text and version describing one update level inside VersionsDTO.
 */
package app.serial2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("de.bellarex.network.api.update.dto.InfoDTO")
@Serializable
data class InfoDTO(
    val text: String,
    val title: String,
    val version: String
)
