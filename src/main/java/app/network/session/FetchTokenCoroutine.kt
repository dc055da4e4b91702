package app.network.session

import de.bellarex.common.error.MissingUserException
import io.ktor.client.plugins.auth.providers.BearerTokens
import kotlinx.coroutines.flow.first

internal class FetchTokenCoroutine(private val manager: SessionManager) : suspend () -> BearerTokens {
    override suspend fun invoke(): BearerTokens {
        val storage = manager.storage

        // Suspends until the token flow emits once and uses only that first value.
        val tokenSingle = storage.tokenStore.tokenFlow.first()
        // Signed out (blank tokens, ConsentConfig.tokenFlow): the request fails with no user
        // (the favourites show their sign-in panel for it) instead of going out unauthorised.
        if (tokenSingle.token.isBlank()) throw MissingUserException()

        return BearerTokens(tokenSingle.token, tokenSingle.refreshToken)
    }
}
