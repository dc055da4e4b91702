/*
 * Looks up flagged category data and picks the mood slug for the current context key, then loads
 * that section in SMALL format and keeps only its MoodData items.
 */
package app.fetch

import app.ui.semantics.StationFailure
import app.ui.semantics.StationResult
import app.ui.semantics.Success
import media.MoodData
import media.SectionFormat
import app.content.ContentRepository

suspend fun fetchMoodContinuation(repository: ContentRepository): StationResult {
        val details = repository.categoryRepository.fetchFlaggedItems("stimmungen", true)

        // A failed lookup stops here, with its exception as the failure cause.
        if (details.isFailure) {
                return StationFailure(details.exceptionOrNull())
        }

        // Falls back to the default slug when no entry exists for the current key
        val slug = details.getOrNull()?.get(repository.contextHolder.key()) ?: "stimmungen"
        val result = repository.fetchItems(
                slug = slug,
                format = SectionFormat.SMALL
        )

        result.onFailure {
                return StationFailure(it)
        }

        // Items of other types are dropped, so a section without MoodData gives an empty Success.
        return Success(result.getOrThrow().filterIsInstance<MoodData>())
}
