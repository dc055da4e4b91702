package app.lookup

import app.network.auth.ProfileRepository
import app.network.session.HttpClientSetup
import app.payment.dto.PurchaseDTO
import app.payment.dto.PurchaseResponseDTO
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody

/**
 * Registers a Play Store purchase (its token and subscription id) with the user's account, so the
 * backend can grant the subscription.
 */
class PairLookup(
    private val repository: ProfileRepository,
    private val purchaseToken: String,
    private val subscriptionId: String?,
) : suspend () -> PurchaseResponseDTO {
    override suspend operator fun invoke(): PurchaseResponseDTO {
        val client = repository.tokenProvider.httpClient
        val response = client.post("${repository.apiConfig.baseUrl()}/api/private/purchase") {
            HttpClientSetup.headers(this)
            setBody(PurchaseDTO(purchaseToken, requireNotNull(subscriptionId) { "No subscription id for the purchase" }))
        }
        return response.body()
    }
}
