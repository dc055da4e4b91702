/*
 * Uses the same quality fallback as the sibling loaders but fetches section details and returns
 * the raw Result without converting it to a StationResult.
 */
package app.fetch

import auth.Quality
import kotlinx.coroutines.flow.first
import media.SectionFormat
import app.content.ContentRepository

suspend fun fetchWithSizeResultContinuation(repo: ContentRepository, slug: String, format: SectionFormat): Result<List<Any>> {
        val qualityIndicator = repo.equalizerPreferences.keyFlow2.first() ?: Quality.GERMANY
        val res = repo.categoryRepository.fetchSectionDetails(slug, qualityIndicator, format)

        return res
}
