package app.serial.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One favourite in the favourites answer (FavoriteResponseDTO.favourites): the id of the
 * favourite station, album or song list.
 */
@Serializable
@SerialName("de.bellarex.network.api.content.favorites.dto.FavoriteItemDTO")
data class FavoriteItem(
    val id: Int,
)
