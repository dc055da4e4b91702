/*
 * Sends one KPI event as a POST to the repository's base URL plus /api/private/kpi and returns the
 * reference from the server's reply. Being a suspend function object, it runs in whichever
 * coroutine invokes it.
 */
package continuation

import app.kpi.KPIEvent
import app.kpi.KPIReference
import app.network.auth.ProfileRepository
import app.network.session.HttpClientSetup
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import kpi.KPIEventDTO
import kpi.KPIResponseDTO

/**
 * Posts one KPI event to the tracking API and returns the reference the server gives it.
 */
class SuspendCall(
    private val repository: ProfileRepository,
    private val event: KPIEvent,
) : suspend () -> KPIReference {
    override suspend fun invoke(): KPIReference {
        val client = repository.tokenProvider.httpClient
        // HttpClientSetup.headers runs inside the request builder, before the body is set.
        val response = client.post(repository.apiConfig.baseUrl() + "/api/private/kpi") {
            HttpClientSetup.headers(this)
            // The action is sent as its value field; the other fields are copied from the event as
            // they are.
            setBody(
                KPIEventDTO(
                    reference = event.reference,
                    stationId = event.stationId,
                    songId = event.songId,
                    action = event.action.value,
                    region = event.region,
                )
            )
        }
        // A body that cannot be read as KPIResponseDTO throws out of invoke.
        return KPIReference(response.body<KPIResponseDTO>().reference)
    }
}
