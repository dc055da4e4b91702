/*
 * After five seconds, restarts the session's transport by its stored name, if any.
 */
package app.metadata2

import app.core.Session
import kotlinx.coroutines.delay

class DelayedRequestJob(private val registry: Session) {
    suspend fun run() {
        delay(5000)
        (registry.transportName as String?)?.let { registry.startTransport(it) }
    }
}
