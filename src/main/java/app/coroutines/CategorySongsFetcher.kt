/*
 * Fetches the songs of one category with an authenticated GET and turns the returned list into
 * preset items.
 */
package app.coroutines

import app.model2.PresetItem
import app.network.auth.ProfileRepository
import app.network.session.HttpClientSetup
import io.ktor.client.call.body
import io.ktor.client.request.get
import songs.dto.SongDTO

class CategorySongsFetcher(
    private val client: ProfileRepository,
    private val categoryId: Int
) {
    suspend fun fetch(): List<PresetItem> {
        val raw = client.tokenProvider.httpClient.get(
            urlString = "${client.apiConfig.baseUrl()}/api/private/songs/$categoryId"
        ) { HttpClientSetup.authPlugin(this) }.body<List<SongDTO>>()

        // Songs whose conversion yields null are dropped, so the result can be shorter than the
        // response.
        return raw.mapNotNull { it.toPresetItem() }
    }
}
