/*
 * Refresh callback for the bearer provider. It asks the session to refresh with the old refresh
 * token and turns the result into new bearer tokens or null. Both a failed result and a successful
 * null result are reported through onRefreshFailed before null is returned.
 */
package app.network.session

import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.RefreshTokensParams
import timber.log.Timber

internal class RefreshFailureCoroutine(private val manager: SessionManager) : suspend (RefreshTokensParams) -> BearerTokens? {
    override suspend fun invoke(token: RefreshTokensParams): BearerTokens? {

        val session = manager.storage
        // Missing old tokens or refresh token is passed on as null.
        val result = session.refreshSession(token.oldTokens?.refreshToken)
        if (!result.isFailure) {
            val result = result.getOrNull()
            // A success without tokens is still treated as a failure, but no exception is passed
            // on.
            return if (result == null) {
                Timber.e("Refresh Failure - token null")
                session.onRefreshFailed(null)
                null
            } else BearerTokens(result.token, result.refreshToken)
        } else {
            Timber.e(result.exceptionOrNull())
            val exc = result.exceptionOrNull()
            session.onRefreshFailed(exc)
            return null
        }
    }

}
