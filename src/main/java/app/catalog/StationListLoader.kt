/*
 * Builds a MoodCategory for a station slug in the same way the category detail loader builds a
 * Category. The difference is that every item is mapped with SectionFormat.SMALL rather than a
 * caller-supplied format.
 */
package app.catalog

import app.category.CategoryRepository
import auth.Quality
import mappers.toMediaItem
import media.MoodCategory
import media.SectionFormat

internal suspend fun loadStationList(
    repository: CategoryRepository,
    stationSlug: String,
    query: Quality
): MoodCategory {
    // The station slug goes through the same entry lookup that categories use.
    val categoryEntry = repository.fetchCategoryEntry(stationSlug, query)
    // Fallback cover when the entry has no image
    val image = categoryEntry.image
        ?: "https://images.example/defaults/station-cover_360x360.jpg"

    val list =
        categoryEntry.data.map { it.toMediaItem(SectionFormat.SMALL, categoryEntry.id) }
    return MoodCategory(
        id = categoryEntry.id,
        title = categoryEntry.title,
        image = image,
        data = ArrayList(list)
    )
}
