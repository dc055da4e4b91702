/*
 * Serializable wrapper carrying a single url string for a song.
 */
package songs.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.bellarex.network.api.content.songs.dto.SongUrlDTO")
data class SongUrlDTO(
    val url: String
)
