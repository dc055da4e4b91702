package app.auth

import app.kpi.KPIEvent
import app.network.auth.ProfileRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The authenticated calls that playback tracking makes: KPI events go to the backend through the
 * signed-in user's [ProfileRepository], on [dispatcher].
 */
class AuthRepository(
    private val profileRepository: ProfileRepository,
    private val dispatcher: CoroutineDispatcher,
) {
    /** Sends [event]; the result carries the backend's KPI reference for the follow-up event. */
    suspend fun trackKPIEvent(event: KPIEvent) = withContext(dispatcher) {
        profileRepository.fetchWithRequest(event)
    }
}
