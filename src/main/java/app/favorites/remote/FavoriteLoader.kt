package app.favorites.remote

import app.model.FavoriteResponseDTO
import app.network.auth.ProfileRepository
import app.network.session.HttpClientSetup
import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.http.HttpMethod

/**
 * Sends one favourite by id and returns the favourites response. The id goes into the
 * path unchecked, so zero or negative ids are still sent.
 */
suspend fun FavoriteLoader(environment: ProfileRepository, favouriteId: Int): FavoriteResponseDTO {
    val client = environment.tokenProvider.httpClient
    val baseUrl = environment.apiConfig.baseUrl()
    val endpoint = "${baseUrl}/api/private/favourites/${favouriteId}"
    // This is the only difference from FavoriteLoaderAlt, which sends a PUT.
    val response = client.request(endpoint) {
        method = HttpMethod.Post
        HttpClientSetup.headers(this)
    }
    return response.body<FavoriteResponseDTO>()
}
