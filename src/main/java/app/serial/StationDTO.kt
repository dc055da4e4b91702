/*
 * Serializable station record in which id, title, type and sharing_link are required, while the
 * other fields fall back to null or false when absent.
 */
package app.serial

import app.serial.models.StationType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName replaces the Kotlin class name as the serial name.
 */
@Serializable
@SerialName("de.bellarex.network.api.content.station.dto.StationDTO")
data class StationDTO(
    val id: Int,
    val title: String,
    val description: String? = null,
    val image: String? = null,
    val premium: Boolean = false,

    val type: StationType,

    @SerialName("stream_url")
    val streamUrl: String? = null,

    @SerialName("metadata_url")
    val metadataUrl: String? = null,

    @SerialName("news_url")
    val newsUrl: String? = null,

    @SerialName("sharing_link")
    val shareLink: String
)
