/*
 * Fetches the favourites category with the shared request headers, then maps each entry in its
 * data list, in server order, to a small-format media item tagged with the category's id. An empty
 * data list yields an empty result.
 */
package app.favorites.remote

import app.network.auth.ProfileRepository
import app.network.session.HttpClientSetup
import app.serial.models.CategoryEntryDTO
import io.ktor.client.call.body
import io.ktor.client.request.get
import mappers.toMediaItem
import media.SectionFormat

suspend fun MyFavouritesCategoryLoader(environment: ProfileRepository): List<Any> {
    val client = environment.tokenProvider.httpClient
    val baseUrl = environment.apiConfig.baseUrl()
    val endpoint = "${baseUrl}/api/private/category/my-favourites"
    val categoryEntry = client.get(endpoint) { HttpClientSetup.headers(this) }.body<CategoryEntryDTO>()
    val mappedItems = categoryEntry.data
    val result = ArrayList<Any>(mappedItems.size)
    for (entry in mappedItems) {
        val item = entry.toMediaItem(SectionFormat.SMALL, categoryEntry.id)
        result.add(item)
    }
    return result
}
