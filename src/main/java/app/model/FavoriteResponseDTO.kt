/*
 * Serializable response holding a status code, a message and favourite items.
 */
package app.model

import app.serial.models.FavoriteItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName replaces the class name in the serial descriptor.
 */
@Serializable
@SerialName("de.bellarex.network.api.content.favorites.dto.FavoriteResponseDTO")
data class FavoriteResponseDTO(
    val code: Int,
    val message: String,
    val favourites: List<FavoriteItem>
)
