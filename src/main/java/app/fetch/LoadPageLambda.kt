package app.fetch

import app.content.ContentRepository
import kotlinx.coroutines.flow.first

// Loads a category page, passing along the first value of the key flow
internal class LoadPageLambda(
    private val source: ContentRepository,
    private val page: Int,
    private val limit: Int,
    private val query: String?,
) {
    /**
     * The key is read again on every call. first() waits for keyFlow to emit and throws if it
     * completes empty.
     */
    suspend operator fun invoke() = source.categoryApi.fetchCategoryPage(
        page,
        limit,
        source.equalizer.keyFlow2.first(),
        query,
    )
}
