package app.serial.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The entry type of a category's station entry, as the API writes it.
 */
@Serializable
@SerialName("de.bellarex.network.api.content.category.dto.StationEntryTypeDTO")
enum class StationType {
    @SerialName("station")
    STATION,

    @SerialName("radio-station")
    RADIO_STATION,

    @SerialName("songlist")
    SONGLIST,
}
