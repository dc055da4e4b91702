/*
 * Song record for kotlinx.serialization, where field-level SerialName maps snake_case keys such as
 * song_id and release_year onto camelCase properties.
 */
package songs.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName renames the type's serial descriptor, not its fields; properties
 * without defaults are required, so input missing them fails decoding.
 */
@Serializable
@SerialName("de.bellarex.network.api.content.songs.dto.SongDTO")
data class SongDTO(
    @SerialName("song_id")
    val id: Int,
    val title: String,
    val composer: String,
    val solists: String,
    val interprets: String,
    val ensemble: String,
    val conductor: String,
    val album: String? = null,
    @SerialName("release_year")
    val releaseYear: String,
    val mix: Long,
    @SerialName("fade_in")
    val fadeIn: Long,
    @SerialName("fade_out")
    val fadeOut: Long,
    @SerialName("mix_from_cut_in")
    val mixFromCutIn: Long,
    @SerialName("fade_out_from_cut_in")
    val fadeOutFromCutIn: Long,
    @SerialName("cut_length")
    val cutLength: Long,
    val index: Int? = null,
    val historyId: String? = null,
    val image: String? = null,
)
