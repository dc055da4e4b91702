/*
 * Starts a refresh of the service's item library source, setting running first so that a repeated
 * call skips it.
 */
package app.media.browse

import de.bellarex.app.audio.BellaRexMediaSessionService

internal class LibraryPreloader(private val service: BellaRexMediaSessionService) {
    suspend fun run(){
        service.itemLibrarySource.apply {
            if (!running) {
                running = true
                refresh()
            }
        }
    }
}
