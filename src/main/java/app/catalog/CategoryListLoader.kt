/*
 * Returns either media items or mood entries for one slug, depending on what the fetched entry
 * holds. The return type is List<Any> because the two branches produce different element types.
 */
package app.catalog

import app.category.CategoryRepository
import auth.Quality
import mappers.toMediaItem
import media.MoodData
import media.SectionFormat

internal suspend fun loadCategoryList(
    repository: CategoryRepository,
    categorySlug: String,
    query: Quality,
    format: SectionFormat
): List<Any> {
    val node = repository.fetchCategoryEntry(categorySlug, query)
    // Direct items win; otherwise the subcategories are listed
    return if (node.data.isNotEmpty()) {
        node.data.map { it.toMediaItem(format, node.id) }
    } else {
        // Reached only when data is empty, so an entry with neither data nor subcategories yields
        // an empty list.
        node.subcategories.map { entry ->
            MoodData(
                id = entry.id,
                slug = entry.slug,
                title = entry.title,
                coverUrl = entry.image
                    ?: "https://images.example/defaults/station-cover_360x360.jpg"
            )
        }
    }
}
