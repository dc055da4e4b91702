/*
 * Fetches a station by genre id and name query from the profile repository.
 */
package app.data

import app.session.Session

suspend fun keyedFetchSuspend(session: Session, genreId: Int, query: String) =
    session.profileRepository.fetchStationByName(genreId, query)
