/*
 * Loads every given section's items at the same time on the repository's dispatcher and streams
 * progress into the producer channel. Each child coroutine fetches one section. On success it
 * swaps a DataSection into that section's slot and sends a copy of the whole list. On failure it
 * logs the error and records the section. Only after all children join are failed sections removed
 * and one last result sent, so collectors get partial Success values and then a final Success or
 * StationFailure.
 */
package app.fetch

import app.ui.semantics.StationFailure
import app.ui.semantics.StationResult
import app.ui.semantics.Success
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.Log2
import media.BaseMediaItem
import media.BaseSection
import media.DataSection
import app.content.ContentRepository
import java.util.Collections

suspend fun ProducerScope<StationResult>.fetchFlowContinuation(repository: ContentRepository, sections: ArrayList<BaseSection>) = withContext(repository.dispatcher) {
        // Each section is replaced in place once its items are loaded, and the partial list is sent right away
        val holder = Collections.synchronizedList(sections)
        // Failed sections are only recorded here, so removing them cannot shift the indices that
        // other coroutines still write to.
        val failures = Collections.synchronizedList(mutableListOf<BaseSection>())

        sections.mapIndexed { index, section ->
                launch {
                        // Each coroutine keeps its own index, so fetches may finish in any order
                        // while every section keeps its original position.
                        val result = repository.fetchItems(section.slug, section.format)

                        result.onSuccess {
                                holder[index] = DataSection(
                                        sectionId = section.id,
                                        sectionName = section.title,
                                        sectionSlug = section.slug,
                                        sectionFormat = section.format,
                                        data = it.filterIsInstance<BaseMediaItem>()
                                )

                                // A copy is sent so later in-place writes cannot change a list a
                                // collector already holds.
                                send(Success(holder.toMutableList()))
                        }

                        result.onFailure {
                                Log2.logError(it)
                                failures.add(section)
                        }
                }
        }.joinAll()

        // Sections whose items could not be loaded are dropped from the final result
        holder.removeAll(failures)

        // Example: with three sections where the second fails, collectors get two partial lists
        // and then a final list of two. With no sections or all failed, they get a StationFailure
        // with no cause.
        send(if(holder.isEmpty()) StationFailure(null) else Success(holder.toMutableList()))
}
