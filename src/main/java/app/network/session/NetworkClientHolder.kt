package app.network.session

import io.ktor.client.HttpClient

/**
 * The client without bearer auth, for the public calls (login, refresh, register, reset and the
 * ones made before a user is signed in). Built on first use with the shared configuration.
 */
object NetworkClientHolder : NetworkClient {
    override val httpClient: HttpClient by lazy {
        HttpClient { HttpClientSetup.configureHttpClient(this) }
    }
}
