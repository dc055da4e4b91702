/*
 * Builds a Category for one slug by fetching its entry from the repository. A null image is
 * replaced by a default cover, and each data item is mapped with the requested format and tagged
 * with the entry id.
 */
package app.catalog

import app.category.CategoryRepository
import auth.Quality
import mappers.toMediaItem
import media.Category
import media.SectionFormat

internal suspend fun loadCategoryDetail(
    repository: CategoryRepository,
    categorySlug: String,
    query: Quality,
    format: SectionFormat
): Category {
    val categoryEntry = repository.fetchCategoryEntry(categorySlug, query)
    // Fallback cover when the entry has no image
    val image = categoryEntry.image
        ?: "https://images.example/defaults/station-cover_360x360.jpg"

    val list = categoryEntry.data.map { it.toMediaItem(format, categoryEntry.id) }
    return Category(
        id = categoryEntry.id,
        title = categoryEntry.title,
        image = image,
        data = ArrayList(list)
    )
}
