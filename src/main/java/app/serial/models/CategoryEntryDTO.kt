package app.serial.models

import app.serial.StationDTO
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One category as GET {base}/api/{public|private}/category/{slug} answers it: its own id, title
 * and image, its entries (stations, radio stations, song lists) and its subcategories. The
 * loaders list the entries, or the subcategories when there are no entries.
 */
@Serializable
@SerialName("de.bellarex.network.api.content.category.dto.CategoryEntryDTO")
data class CategoryEntryDTO(
    val id: Int,
    val title: String,
    val image: String? = null,
    val data: List<StationDTO> = emptyList(),
    val subcategories: List<SubcategoryDTO> = emptyList(),
)

/**
 * A subcategory of a category (a mood, for instance): shown as its own tile that opens by slug.
 */
@Serializable
@SerialName("de.bellarex.network.api.content.category.dto.SubcategoryDTO")
data class SubcategoryDTO(
    val id: Int,
    val slug: String,
    val title: String,
    val image: String? = null,
    val type: CategoryEntryType = CategoryEntryType.CATEGORY,
)
