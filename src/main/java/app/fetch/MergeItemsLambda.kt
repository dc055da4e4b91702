/*
 * Loads all categories and reports to the collector in a fixed order. On an error or an empty
 * list, a single StationFailure ends the call. Otherwise a Success comes first, followed by
 * everything the channel flow emits; that flow starts from the fetched sections merged with the
 * initial data.
 */
package app.fetch

import app.ui.semantics.StationFailure
import app.ui.semantics.StationResult
import app.ui.semantics.Success
import app.content.ContentRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.emitAll
import media.BaseSection
import media.DataSection

// Loads all categories, emits them (or [initialKeys] when given), then emits the flow
// built from the sections merged with the data of matching initial sections.
internal class MergeItemsLambda(
    private val source: ContentRepository,
    private val initialKeys: List<BaseSection>?,
) {
    suspend operator fun invoke(collector: FlowCollector<StationResult>) {
        val result = source.categories.fetchAllCategories()
        result.exceptionOrNull()?.let { error ->
            collector.emit(StationFailure(error))
            return
        }
        val sections = result.getOrThrow()
        if (sections.isEmpty()) {
            collector.emit(StationFailure(null))
            return
        }
        // A non-null initialKeys is sent here even when it is empty, so callers see their own list
        // before any merged sections.
        collector.emit(Success(initialKeys ?: sections))
        val items =
            sections.map { section ->
                val match = initialKeys?.firstOrNull { it.sectionSlug == section.sectionSlug }
                // Example: a fetched section with slug news that matches an initial DataSection
                // keeps its fetched id, name and format but takes the initial data. A match that
                // is not a DataSection, or no match at all, keeps the fetched section unchanged.
                if (match is DataSection<*>) {
                    DataSection(section.sectionId, section.sectionName, section.sectionSlug, section.sectionFormat, match.data)
                } else {
                    section
                }
            }
        collector.emitAll(channelFlow { fetchFlowContinuation(source, ArrayList(items)) })
    }
}
