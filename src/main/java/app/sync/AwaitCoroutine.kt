package app.sync

import app.metadata2.ComponentRegistry
import requests.RequestTree

/**
 * Throws ClassCastException unless requestTree is a RequestTree.
 */
suspend fun ComponentRegistry.awaitFlush() {
    (requestTree as RequestTree).flushPending()
}
