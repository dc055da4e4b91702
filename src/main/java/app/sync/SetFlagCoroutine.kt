package app.sync

import app.metadata2.ComponentRegistry
import requests.RequestTree
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Throws ClassCastException unless requestTree is a RequestTree whose closed is an AtomicBoolean.
 */
suspend fun ComponentRegistry.setFlag() {
    ((requestTree as RequestTree).closed as AtomicBoolean).set(true)
}
