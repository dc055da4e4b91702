/*
 * Opens a websocket to the given name with the session's HttpClient, staying connected until
 * LaunchCollectJob's collection returns.
 */
package app.metadata2

import app.core.Session
import io.ktor.client.HttpClient
import io.ktor.client.plugins.websocket.webSocket

class StartTransportJob(
    private val registry: Session,
    private val transportName: String
) {
    suspend fun run() {
        (registry.httpClient as HttpClient).webSocket(transportName) {
            LaunchCollectJob(registry).run(this)
        }
    }
}
