package app.ui2

import app.parcel.ParcelWriter
import de.bellarex.app.wear.WearPlayerService
import kotlinx.coroutines.flow.first

suspend fun WearItemCoroutine(service: WearPlayerService, sectionId: Int, itemId: Int) {
    // A failure returns silently, without logging.
    val item = service.contentRepository.fetchItem(sectionId, itemId, null).getOrElse { return }
    val playerHolder = service.playerHolder
    // With no player holder, the fetched item is dropped.
    if (playerHolder != null) {
        val subscription = service.userRepository.subscription.first()
        playerHolder.setPlaylist(ParcelWriter.toPlaylist(item, subscription, null, 6))
    }
}
