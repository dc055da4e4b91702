package app.sync

import app.core.Session

/**
 * Hands on the frame held back while paused (Session.flushPending).
 */
suspend fun Session.awaitFlush() {
    flushPending()
}
