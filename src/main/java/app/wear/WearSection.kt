/*
 * Serializable pair of a section title and slug.
 */
package app.wear

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.bellarex.common.wear.WearSection")
data class WearSection(val title: String, val slug: String)
