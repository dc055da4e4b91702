package app.favorites.remote

import Ae.w_2
import Gf.v_2
import Ke.a_2
import app.model.CategoryEntryDTO
import app.network.auth.ProfileRepository
import app.network.session.HttpClientSetup
import media.SectionFormat
import kotlin.jvm.internal.A_2
import mapping.TextLayoutFactory
import app.collections.n_2
import util.CoroutineExceptions
import vg.b_2
import we.d_2

/**
 * Loads the "my favourites" category and turns each entry into a small-format item.
 */
suspend fun MyFavouritesCategoryLoader(environment: ProfileRepository): List<Any> {
    val client = environment.tokenProvider.client()
    val baseUrl = environment.apiConfig.baseUrl()
    val endpoint = "${baseUrl}/api/private/category/my-favourites"
    val requestConfig = HttpClientSetup.headers
    val requestBody = d_2()
    b_2.q0(requestBody, endpoint)
    requestConfig(requestBody)
    val response = CoroutineExceptions.prepareStatement(requestBody, w_2.b, requestBody, client)
    val networkResponse = response.b()
    val deserializer = networkResponse.D()
    val resultType = CategoryEntryDTO::class.java
    val kotlinType = A_2.b(resultType)
    val javaType = v_2.p(kotlinType, false)
    val requestInfo = a_2(
        A_2.a(resultType),
        javaType,
        kotlinType
    )
    val parsed = deserializer.a(requestInfo)
    // The cast throws ClassCastException if the response decodes to any other type.
    val categoryEntry = parsed as CategoryEntryDTO
    val mappedItems = categoryEntry.entries
    val result = ArrayList<Any>(n_2.m0(mappedItems, 10))
    // Builds one item per entry, in entry order, and gives each one the response's category. An
    // empty entries list gives an empty result.
    for (entry in mappedItems) {
        val item = TextLayoutFactory.create(entry, SectionFormat.SMALL, categoryEntry.category)
        result.add(item)
    }
    return result
}
