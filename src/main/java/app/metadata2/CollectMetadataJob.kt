/*
 * Hands one websocket session to the registry's collectMetadata and suspends until that collection
 * returns.
 */
package app.metadata2

import app.core.Session
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession

class CollectMetadataJob(
    private val registry: Session,
    private val session: DefaultClientWebSocketSession
) {
    suspend fun run() {
        registry.collectMetadata(session)
    }
}
