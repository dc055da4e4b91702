/*
 * Suspends until the session's repository returns its favorites.
 */
package app.data

import app.session.Session

suspend fun apiCallSuspend(session: Session) =
    session.repository.fetchFavorites()
