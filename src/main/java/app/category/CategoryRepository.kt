package app.category

import app.catalog.CategoryDetailLoader
import app.catalog.CategoryListLoader
import app.catalog.CategorySlugsLoader
import app.catalog.StationListLoader
import app.config.ContextHolder
import app.filter.StreamFilter
import app.model2.AudioBitrate
import app.network.session.HttpClientSetup
import app.network.session.NetworkClient
import app.serial.models.CategoryEntryDTO
import app.settings.UserSettings
import app.streams.StreamsLoader
import coroutines.context.CoroutineRepository
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import media.SectionFormat

/**
 * Every fetch except fetchCategoryEntry wraps this repository in a loader and runs it through
 * loadPayload.
 */
class CategoryRepository(
    private val publicApi: NetworkClient,
    private val privateApi: NetworkClient,
    private val authState: UserSettings,
    private val config: ContextHolder
) : CoroutineRepository() {
    suspend fun fetchGenre(
        name: String,
        bitrate: AudioBitrate
    ) = loadPayload(StationListLoader(this, name, bitrate))

    suspend fun fetchSection(
        key: String?,
        bitrate: AudioBitrate,
        quality: SectionFormat
    ) = loadPayload(CategoryDetailLoader(this, key, bitrate, quality))

    suspend fun fetchSectionDetails(
        key: String,
        format: AudioBitrate,
        quality: SectionFormat
    ) = loadPayload(CategoryListLoader(this, key, format, quality))

    suspend fun fetchAllCategories() = loadPayload(SectionsLoader(this))

    /**
     * Named arguments are needed because the loader's parameter order differs from this signature,
     * and the slug is passed as the search term.
     */
    suspend fun fetchStreams(page: Int, limit: Int, filter: StreamFilter?, slug: String) =
        loadPayload(StreamsLoader(this, page = page, filter = filter, limit = limit, search = slug))

    /**
     * This loader takes the force flag before the repository, unlike the other loaders.
     */
    suspend fun fetchFlaggedItems(
        slug: String,
        force: Boolean
    ) = loadPayload(CategorySlugsLoader(force, this, slug))

    suspend fun fetchCategoryEntry(
        slug: String,
        streamKey: AudioBitrate
    ): CategoryEntryDTO {
        // Signed-in users are served by the private API, everyone else by the public one
        val response = if (!authState.isLoggedIn()) {
            // Both branches send the same setup and region parameter, so only the client and the
            // path prefix depend on sign-in state.
            publicApi.httpClient().get(config.baseUrl() + "/api/public/category/" + slug) {
                HttpClientSetup.configure(this)
                parameter("region", streamKey.region)
            }
        } else {
            privateApi.httpClient().get(config.baseUrl() + "/api/private/category/" + slug) {
                HttpClientSetup.configure(this)
                parameter("region", streamKey.region)
            }
        }

        return response.body<CategoryEntryDTO>()
    }
}
