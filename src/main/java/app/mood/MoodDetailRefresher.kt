package app.mood

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Loads the mood category for the mood's slug, or else its id, into the UI state.
 */
suspend fun MoodDetailRefresher(
    viewModel: MoodDetailViewModel,
) {
    with(viewModel) {
        // update may rerun this block if the state changes meanwhile, repeating the load.
        uiState.update { current ->
            val slug = moodDataSource.moodSlug ?: moodDataSource.moodId
            val category = slug?.let {
                withContext(dispatchers.dispatcher) { dispatchers.fetchMood(it) }
            }
            // With neither slug nor id, or a null load, the previous category stays.
            current.copy(moodCategory = category ?: current.moodCategory)
        }
    }
}
