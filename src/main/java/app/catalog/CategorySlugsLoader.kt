/*
 * Fetches a string-to-string map for one remote type from the public category-slugs endpoint. It
 * uses the repository's shared HTTP client, base URL and language, and decodes the response body
 * straight into the map.
 */
package app.catalog

import app.category.CategoryRepository
import app.network.session.HttpClientSetup
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.url

internal suspend fun loadCategorySlugs(
    useDefaultLanguage: Boolean,
    repository: CategoryRepository,
    remoteType: String
): Map<String, String> {
    val language = if (useDefaultLanguage) "de" else repository.config.language()
    return repository.publicApi.httpClient.get {
        // Language prefix comes first, e.g. {baseUrl}/de/api/public/category-slugs/{remoteType}.
        url("${repository.config.baseUrl()}/$language/api/public/category-slugs/$remoteType")
        // The common headers from HttpClientSetup are applied to this request builder before it is
        // sent.
        HttpClientSetup.headers(this)
    }.body<Map<String, String>>()
}
