package app.favorites.list

import app.model.FavoriteResponseDTO
import app.network.auth.ProfileRepository
import app.network.session.HttpClientSetup
import io.ktor.client.call.body
import io.ktor.client.request.get

/**
 * Loads the signed-in user's favourites list; FavoriteLoader and FavoriteLoaderAlt work on one
 * favourite of it by id.
 */
class FavoritesFetchCall(private val repository: ProfileRepository) : suspend () -> FavoriteResponseDTO {
    override suspend operator fun invoke(): FavoriteResponseDTO {
        val client = repository.tokenProvider.httpClient
        val url = "${repository.apiConfig.baseUrl()}/api/private/favourites"
        return client.get(url) { HttpClientSetup.headers(this) }.body()
    }
}
