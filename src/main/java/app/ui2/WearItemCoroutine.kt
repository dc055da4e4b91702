/*
 * Loads a station by id and category and, if a player holder exists, sets a playlist built from it
 * and the current subscription.
 */
package app.ui2

import app.parcel.ParcelWriter
import de.bellarex.app.wear.WearPlayerService
import kotlinx.coroutines.flow.first

suspend fun WearItemCoroutine(serviceContext: WearPlayerService, stationId: Int, categoryId: Int) {
    val service = serviceContext
    // A failed load returns without logging.
    val item = service.mediaHelper!!.loadStation(stationId, categoryId, null).getOrElse { return }
    val playerHolder = service.playerHolder
    if (playerHolder != null) {
        val subscription = service.prefsStore!!.subscriptionFlow.first()
        playerHolder.setPlaylist(ParcelWriter.buildPlaylist(item, subscription))
    }
}
