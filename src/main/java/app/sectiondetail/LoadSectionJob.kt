/*
 * Fetches a section's content on the repository's dispatcher, then writes it into the view model's
 * UI state.
 */
package app.sectiondetail

import app.fetch.fetchWithSmallContinuation
import app.sectiondetail.SectionDetailArgs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class LoadSectionJob(
    val viewModel: SectionDetailViewModel,
    val item: SectionDetailArgs,
) {
    internal suspend fun CoroutineScope.loadSection() {
        val repository = viewModel.repository
        // The slug wins over the id; when both are null, an empty string is fetched.
        val slug = item.sectionSlug ?: item.sectionId ?: ""
        val content = withContext(repository.dispatcher) {
            fetchWithSmallContinuation(repository, slug)
        }
        val flow = viewModel.uiState
        var state: SectionDetailUiState
        // Retry until the content update is applied to the latest state
        do {
            state = flow.value
        } while (
            !flow.compareAndSet(
                expect = state,
                update = state.copy(
                    content = content,
                )
            )
        )
    }
}
