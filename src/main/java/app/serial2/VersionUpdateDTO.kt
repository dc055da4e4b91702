/*
 * Top-level serializable wrapper whose one field holds recommended and required versions.
 */
package app.serial2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("de.bellarex.network.api.update.dto.VersionUpdateDTO")
@Serializable
data class VersionUpdateDTO(
    val versions: VersionsDTO
)
