/*
 * Loads a genre by slug with the stored quality key, or Quality.GERMANY when it is null, and
 * converts it with toResult.
 */
package app.fetch

import app.station.toResult
import app.ui.semantics.StationResult
import auth.Quality
import kotlinx.coroutines.flow.first
import app.content.ContentRepository

suspend fun fetchWithDefaultContinuation(repo: ContentRepository, slug: String): StationResult {
        // first() suspends until the preference flow emits once.
        val qualityIndicator = repo.equalizerPreferences.keyFlow2.first() ?: Quality.GERMANY
        val res = repo.categoryRepository.fetchGenre(slug, qualityIndicator)

        return res.toResult()
}
