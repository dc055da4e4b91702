/*
 * Runs CollectMetadataJob as a child of the session's job, in its collect context, and waits for
 * it, so cancelling that job ends collection.
 */
package app.metadata2

import app.core.Session
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LaunchCollectJob(private val registry: Session) {
    suspend fun run(session: DefaultClientWebSocketSession) {
        CoroutineScope(registry.job as Job).launch(registry.collectContext as CoroutineContext) {
            CollectMetadataJob(registry, session).run()
        }.join()
    }
}
