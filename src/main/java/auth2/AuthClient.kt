/*
 * Adds the stored access token to requests, and for a response builds a RefreshRequest for scope
 * inside tokenStore.refresh, reporting whether tokens came back.
 */
package auth2

import we.HttpRequestBuilder
import xe.HttpResponse

internal class AuthClient(
    private val scope: suspend (RefreshRequest) -> AuthToken,
    checkResponse: suspend () -> AuthToken?,
) {

    private val tokenStore = TokenStore(checkResponse)

    suspend fun refreshTokens(builder: HttpRequestBuilder) {
        // With no token, the request goes out without an Authorization header.
        val tokens = tokenStore.fetchToken() ?: return
        builder.headers.apply {
            append("Authorization", tokens.accessToken)
        }
    }

    suspend fun checkResponse(response: HttpResponse): Boolean {
        val newTokens = tokenStore.refresh {
            RefreshRequest(
                client = response.D().d,
                response = response,
                token = tokenStore.fetchToken(),
            ).let {
                val result=scope(it)
                result
            }
        }
        // True only when the refresh produced tokens.
        return newTokens != null
    }

}
