package section

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The catalogue's section formats; the serial names are the API's values.
 */
@Serializable
@SerialName("de.bellarex.network.api.content.catalogue.dto.SectionFormatDTO")
enum class Format {
    @SerialName("section-radio-stations")
    STATIONS,
    @SerialName("section-live")
    LIVE,
    @SerialName("section-s")
    SMALL,
    @SerialName("section-m")
    MEDIUM,
    @SerialName("section-l")
    LARGE,
    @SerialName("category-group")
    CATEGORY_GROUP,
}
