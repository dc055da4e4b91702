/*
 * Suspends for keyFlow3's first value, then fetches the station with its owner at the offset.
 */
package app.data

import kotlinx.coroutines.flow.first
import app.session.Session

suspend fun pagedFetchSuspend(session: Session, offset: Int) =
    session.profileRepository.fetchStationWithOwner(offset, session.equalizerPreferences.keyFlow3.first())
