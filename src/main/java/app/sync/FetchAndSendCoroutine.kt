package app.sync

import app.core.Session

suspend fun Session.fetchAndSend(networkName: String) {
    // Opens the metadata socket of networkName (a station's metaUrl), closing the previous one.
    startTransport(networkName)
}
