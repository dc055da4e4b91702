package app.fetch

import app.content.ContentRepository

// Fetches the profile identified by [id]
internal class FetchByIdLambda(
    private val source: ContentRepository,
    private val id: Int,
) {
    /**
     * The id is fixed at construction, so every call fetches the same profile.
     */
    suspend operator fun invoke() = source.profiles.fetchProfileById(id)
}
