package app.sync

import app.metadata2.ComponentRegistry
import requests.RequestTree

suspend fun ComponentRegistry.fetchAndSend(networkName: String) {
    // The tree is read before the transport call suspends.
    val tree = requestTree as RequestTree
    val result = startTransport(networkName) as String
    // Sends to the tree captured before suspension, even if requestTree has since changed.
    tree.send(result)
}
