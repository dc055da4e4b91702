/*
 * Fetches small-format items for a slug and publishes the SortableMediaItem ones as a JSON
 * WearContentItem list under "/content".
 */
package app.ui2

import app.logging.Log2
import media.SortableMediaItem
import media.SectionFormat
import app.ui.putDataRequest
import app.wear.WearContentItem
import de.bellarex.app.wear.WearPlayerService
import kotlinx.coroutines.flow.first
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

suspend fun WearContentCoroutine(serviceContext: WearPlayerService, slug: String) {
    val service = serviceContext
    val items = service.mediaHelper!!.fetchItems(slug, SectionFormat.SMALL).getOrElse { e ->
        Log2.logger.error(e)
        // On fetch failure the error is logged and nothing is sent.
        return
    }

    val client = service.lazyHelper.value
    // The flag holds only for premium items when the stored subscription is not premium;
    // subscriptionFlow.first() is read again for each item.
    val output = Json.encodeToString<List<WearContentItem>>(
        items.filterIsInstance<SortableMediaItem>().map { item ->
            WearContentItem(
                item.id,
                item.categoryId,
                item.title,
                item.premium && !service.prefsStore!!.subscriptionFlow.first().isPremium
            )
        }
    )
    putDataRequest(client, "/content", "content", output)
}
