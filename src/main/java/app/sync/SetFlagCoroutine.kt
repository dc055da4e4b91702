package app.sync

import app.core.Session
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds frames back while paused: only the latest is kept until awaitFlush.
 */
suspend fun Session.setFlag() {
    (closed as AtomicBoolean).set(true)
}
