/*
 * Loads a section by slug in the caller's format, with the stored quality key or Quality.GERMANY
 * when it is null, and converts the outcome through toResult.
 */
package app.fetch

import app.station.toResult
import app.ui.semantics.StationResult
import auth.Quality
import kotlinx.coroutines.flow.first
import media.SectionFormat
import app.content.ContentRepository

suspend fun fetchWithSizeContinuation(repo: ContentRepository, slug: String, format: SectionFormat): StationResult {
        val qualityIndicator = repo.equalizerPreferences.keyFlow2.first() ?: Quality.GERMANY
        val res = repo.categoryRepository.fetchSection(slug, qualityIndicator, format)

        return res.toResult()
}
