/*
 * Fetches category, genre, section, station and stream data over HTTP. Each loader receives the
 * repository itself, which is why the two clients, user settings and config are internal rather
 * than private. fetchCategoryEntry instead chooses a client by login state and decodes the
 * response directly into a CategoryEntryDTO.
 */
package app.category

import app.catalog.loadCategoryDetail
import app.catalog.loadCategoryList
import app.catalog.loadCategorySlugs
import app.catalog.loadStationList
import app.config.ContextHolder
import app.filter.StreamFilter
import app.network.base.SuspendBase
import app.network.session.HttpClientSetup
import app.network.session.NetworkClient
import app.serial.models.CategoryEntryDTO
import app.settings.UserSettings
import app.streams.StreamsLoader
import auth.Quality
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import media.SectionFormat

/**
 * Every fetch except fetchCategoryEntry runs its loader on this repository through
 * invokeLoader.
 */
class CategoryRepository(
    internal val publicApi: NetworkClient,
    internal val privateApi: NetworkClient,
    internal val authState: UserSettings,
    internal val config: ContextHolder
) : SuspendBase() {
    suspend fun fetchGenre(
        slug: String,
        quality: Quality
    ) = invokeLoader { loadStationList(this, slug, quality) }

    suspend fun fetchSection(
        slug: String,
        quality: Quality,
        format: SectionFormat
    ) = invokeLoader { loadCategoryDetail(this, slug, quality, format) }

    suspend fun fetchSectionDetails(
        slug: String,
        quality: Quality,
        format: SectionFormat
    ) = invokeLoader { loadCategoryList(this, slug, quality, format) }

    suspend fun fetchAllCategories() = invokeLoader { SectionsLoader(this).load() }

    /**
     * The slug is passed to StreamsLoader as its search term, together with the paging values and
     * the optional filter.
     */
    suspend fun fetchStreams(page: Int, limit: Int, filter: StreamFilter?, slug: String) =
        invokeLoader { StreamsLoader(this, page = page, filter = filter, limit = limit, search = slug).load() }

    /**
     * Unlike the other loaders, loadCategorySlugs takes the force flag before the repository, so
     * keep this argument order if the call is edited.
     */
    suspend fun fetchFlaggedItems(
        slug: String,
        force: Boolean
    ) = invokeLoader { loadCategorySlugs(force, this, slug) }

    /**
     * Only the region field of the Quality argument is used, and it is sent as the region query
     * parameter.
     */
    suspend fun fetchCategoryEntry(
        slug: String,
        region: Quality
    ): CategoryEntryDTO {
        // Signed-in users are served by the private API, everyone else by the public one
        val response = if (!authState.isLoggedIn()) {
            // Both branches send the same HttpClientSetup headers and region parameter. Only the
            // client and the public or private path segment differ.
            publicApi.httpClient.get(config.baseUrl() + "/api/public/category/" + slug) {
                HttpClientSetup.headers(this)
                parameter("region", region.region)
            }
        } else {
            privateApi.httpClient.get(config.baseUrl() + "/api/private/category/" + slug) {
                HttpClientSetup.headers(this)
                parameter("region", region.region)
            }
        }

        // This call does not go through invokeLoader, so any exception from the request or from
        // decoding the body reaches the caller directly.
        return response.body<CategoryEntryDTO>()
    }
}
