package app.media.browse

import app.ui.handlers.UiEventCollector
import de.bellarex.app.audio.BellaRexMediaSessionService

internal class UserRefresher(private val service: BellaRexMediaSessionService) {
    suspend fun run(){
        // Updates from userSource go to a UiEventCollector bound to this service.
        service.userRepository.userSource.observe(UiEventCollector(service, 6))
    }
}
