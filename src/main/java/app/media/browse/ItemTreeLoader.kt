/*
 * Builds playable items for a playlist. The first input item's numeric media id selects the track
 * list, and a range read from its extras picks tracks from it. Each picked track is resolved
 * concurrently in the caller's scope, and tracks that fail to resolve are dropped.
 */
package app.media.browse

import androidx.media3.common.MediaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class ItemTreeLoader(
    private val items: ArrayList<MediaItem>,
    private val loader: MediaTreeLoader,
) {
    suspend fun run(scope: CoroutineScope): List<MediaItem>{
        // The first item's extras may limit the range of loaded tracks.
        val firstItem = items.firstOrNull()
            ?: return items
        val customStartIndex = firstItem.mediaMetadata.extras?.getInt("key:customStartIndex",0)
            ?:0
        // With no end key, the range spans as many tracks as there are items; for example, start 2
        // with 3 items gives 2..4, which is then clamped to the playlist's last index.
        val customEndIndex = firstItem.mediaMetadata.extras?.getInt("key:customEndIndex",customStartIndex+items.size-1)
            ?:items.size-1
        val playlist = loader.session
            .getTracks(firstItem.mediaId.toInt(), null)
            .getOrDefault(emptyList())
        return playlist
            .slice(customStartIndex.coerceAtLeast(0)..customEndIndex.coerceAtMost(playlist.lastIndex))
            .map {
                scope.async {
                    MediaItemLoader(loader, it, firstItem).run()
                }
            }
            .awaitAll()
            .filterNotNull()
    }
}
