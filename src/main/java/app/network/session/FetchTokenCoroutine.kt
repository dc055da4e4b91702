package app.network.session

import io.ktor.client.plugins.auth.providers.BearerTokens
import kotlinx.coroutines.flow.first

internal class FetchTokenCoroutine(private val manager: SessionManager) : suspend () -> BearerTokens {
    override suspend fun invoke(): BearerTokens {
        val storage = manager.storage

        // Suspends until the token flow emits once and uses only that first value.
        val tokenSingle = storage.tokenStore.tokenFlow.first()

        return BearerTokens(tokenSingle.token, tokenSingle.refreshToken)
    }
}
