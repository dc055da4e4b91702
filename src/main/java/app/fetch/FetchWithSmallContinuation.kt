/*
 * Loads a section by slug, always in SMALL format, with the stored quality key or Quality.GERMANY
 * when it is null, converted through toResult.
 */
package app.fetch

import app.station.toResult
import app.ui.semantics.StationResult
import auth.Quality
import kotlinx.coroutines.flow.first
import media.SectionFormat
import app.content.ContentRepository

suspend fun fetchWithSmallContinuation(repo: ContentRepository, slug: String): StationResult {
        val qualityIndicator = repo.equalizerPreferences.keyFlow2.first() ?: Quality.GERMANY
        val res = repo.categoryRepository.fetchSection(slug, qualityIndicator, SectionFormat.SMALL)

        return res.toResult()
}
