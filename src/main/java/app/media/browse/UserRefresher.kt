package app.media.browse

import app.ui.handlers.UiEventCollector
import de.bellarex.app.audio.BellaRexMediaSessionService

internal class UserRefresher(private val service: BellaRexMediaSessionService) {
    suspend fun run(){
        // Each subscription update (premium items show or hide) goes to a UiEventCollector bound
        // to this service, which refreshes the library.
        service.userRepository.subscriptionFlow.collect(UiEventCollector(service, 6))
    }
}
