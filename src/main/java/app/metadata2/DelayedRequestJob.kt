package app.metadata2

import kotlinx.coroutines.delay

class DelayedRequestJob(private val registry: ComponentRegistry) {
    suspend fun run() {
        // Waits five seconds, then restarts the transport; a null transportName does nothing.
        delay(5000)
        (registry.transportName as String?)?.let { registry.startTransport(it) }
    }
}
