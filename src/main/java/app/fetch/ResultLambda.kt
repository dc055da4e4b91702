package app.fetch

import app.content.ContentRepository

// Fetches all categories from the content repository
internal class ResultLambda(private val source: ContentRepository) {
    /**
     * The repository's result is returned unchanged, so the caller handles any failure.
     */
    suspend operator fun invoke() = source.categories.fetchAllCategories()
}
