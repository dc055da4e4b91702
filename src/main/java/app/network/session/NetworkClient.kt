package app.network.session

import io.ktor.client.HttpClient

/**
 * Hands out the HttpClient that the API requests go through.
 */
interface NetworkClient {
    val httpClient: HttpClient
}
