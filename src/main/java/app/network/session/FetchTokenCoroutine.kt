package app.network.session

import kotlinx.coroutines.flow.first

internal class FetchTokenCoroutine(private val manager: SessionManager) : suspend () -> pe.j {
    override suspend fun invoke(): pe.j {
        val storage = manager.storage

        // Suspends until the token flow emits once and uses only that first value.
        val tokenSingle = storage.tokenStore.tokenFlow.first()

        return pe.j(tokenSingle.token, tokenSingle.refreshToken)
    }
}
