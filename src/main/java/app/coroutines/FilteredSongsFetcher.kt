/*
 * Fetches songs for an id, optionally narrowed by an extra filter path segment, through an
 * authenticated GET, and converts them to preset items.
 */
package app.coroutines

import app.model2.PresetItem
import app.network.auth.ProfileRepository
import app.network.session.HttpClientSetup
import io.ktor.client.call.body
import io.ktor.client.request.get
import songs.dto.SongDTO

class FilteredSongsFetcher(
    private val client: ProfileRepository,
    private val id: Int,
    private val filter: String?
) {
    suspend fun fetch(): List<PresetItem> {
        // A null or blank filter adds nothing; a filter "rock" becomes "/rock", so id 5 requests
        // .../songs/5/rock.
        val longFilter: String = if (filter.isNullOrBlank()) "" else "/$filter"
        val raw = client.tokenProvider.httpClient.get(
            urlString = "${client.apiConfig.baseUrl()}/api/private/songs/$id$longFilter"
        ) { HttpClientSetup.authPlugin(this) }.body<List<SongDTO>>()

        // Entries whose conversion yields null are left out of the list.
        return raw.mapNotNull { it.toPresetItem() }
    }
}
