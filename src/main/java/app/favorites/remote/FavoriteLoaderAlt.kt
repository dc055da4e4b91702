package app.favorites.remote

import Ae.w_2
import Gf.v_2
import Ke.a_2
import app.model.FavoriteResponseDTO
import app.network.auth.ProfileRepository
import app.network.session.HttpClientSetup
import coroutines.context.FavoriteResponseMapper
import kotlin.jvm.internal.A_2
import util.CoroutineExceptions
import vg.b_2
import we.d_2

/**
 * Fetches one favourite by id and maps it through FavoriteResponseMapper. The id goes into the
 * path unchecked, so zero or negative ids are still sent.
 */
suspend fun FavoriteLoaderAlt(environment: ProfileRepository, favouriteId: Int): FavoriteResponseDTO {
    val client = environment.tokenProvider.client()
    val baseUrl = environment.apiConfig.baseUrl()
    val endpoint = "${baseUrl}/api/private/favourites/${favouriteId}"
    val requestConfig = HttpClientSetup.headers
    val requestBody = d_2()
    b_2.q0(requestBody, endpoint)
    requestConfig(requestBody)
    // This is the only difference from FavoriteLoader, which passes w_2.c here.
    val response = CoroutineExceptions.prepareStatement(requestBody, w_2.d, requestBody, client)
    val networkResponse = response.b()
    val deserializer = networkResponse.D()
    val resultType = FavoriteResponseDTO::class.java
    val kotlinType = A_2.b(resultType)
    val javaType = v_2.p(kotlinType, false)
    val requestInfo = a_2(
        A_2.a(resultType),
        javaType,
        kotlinType
    )
    val parsed = deserializer.a(requestInfo)
    // The cast throws ClassCastException if the deserializer returns any other type.
    return FavoriteResponseMapper.map(parsed as FavoriteResponseDTO)
}
