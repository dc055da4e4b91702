package app.streams

import app.category.CategoryRepository
import app.filter.StreamFilter
import app.network.session.HttpClientSetup
import app.serial.StationDTO
import app.serial.models.CategoryEntryDTO
import io.ktor.client.call.body
import io.ktor.client.request.get

/**
 * One page of the entries (streams) of the category [search]: entries that [filter] accepts
 * (all when null), [limit] of them from page [page] (0-based). Signed-in users are served by the
 * private API, everyone else by the public one.
 */
class StreamsLoader(
    private val repository: CategoryRepository,
    private val search: String,
    private val page: Int,
    private val limit: Int,
    private val filter: StreamFilter?
) {
    suspend fun load(): List<StationDTO> {
        val (api, path) = if (repository.authState.isLoggedIn()) {
            repository.privateApi to "/api/private/category/"
        } else {
            repository.publicApi to "/api/public/category/"
        }
        val entry = api.httpClient.get(repository.config.baseUrl() + path + search) {
            HttpClientSetup.headers(this)
        }.body<CategoryEntryDTO>()
        return entry.data
            .filter { filter == null || filter.accepts(it) }
            .drop(page * limit)
            .take(limit)
    }
}
