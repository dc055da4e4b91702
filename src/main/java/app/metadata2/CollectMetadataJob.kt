package app.metadata2

import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession

class CollectMetadataJob(
    private val registry: ComponentRegistry,
    private val session: DefaultClientWebSocketSession
) {
    /**
     * Suspends until the session's incoming channel is closed or this coroutine is cancelled.
     */
    suspend fun run() {
        registry.collectMetadata(session)
    }
}
