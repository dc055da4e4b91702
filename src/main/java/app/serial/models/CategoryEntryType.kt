package app.serial.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The entry type of a category's subcategory entry, as the API writes it.
 */
@Serializable
@SerialName("de.bellarex.network.api.content.category.dto.CategoryEntryTypeDTO")
enum class CategoryEntryType {
    @SerialName("category")
    CATEGORY,
}
