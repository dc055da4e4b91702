/*
 * Serializable section record; its fixed serial name is the type tag written when it is encoded
 * polymorphically.
 */
package section

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.bellarex.network.api.content.catalogue.dto.SectionDTO")
data class SectionDTO(
    val id: Int,
    val title: String,
    val format: Format,
    val slug: String,
    val url: String,
)
