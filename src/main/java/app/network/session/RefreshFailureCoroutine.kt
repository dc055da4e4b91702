package app.network.session

internal class RefreshFailureCoroutine(private val manager: SessionManager) : suspend (pe.k_2) -> pe.j? {
    override suspend fun invoke(token: pe.k_2): pe.j? {

        val session = manager.storage
        // A missing token.a or b is passed on as null.
        val result = session.refreshSession(token.a?.b)
        if (!result.isFailure) {
            val result = result.getOrNull()
            // A refresh that succeeds without a session is still treated as a failure. It is
            // logged, reported and returns null.
            return if (result == null) {
                Cg.c_2.a.b("Refresh Failure - token null")
                session.onRefreshFailed(null)
                null
            } else pe.j(result.token, result.refreshToken)
        } else {
            Cg.c_2.a.c(result.exceptionOrNull())
            val exc = result.exceptionOrNull()
            session.onRefreshFailed(exc)
            return null
        }
    }

}
