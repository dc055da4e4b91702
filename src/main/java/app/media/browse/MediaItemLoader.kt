/*
 * Resolves one track to a playable MediaItem by fetching the track's song URL and, on success,
 * building an item from the track, the template item, its numeric id and its artwork. A failed URL
 * lookup yields null.
 */
package app.media.browse

import androidx.media3.common.MediaItem
import app.model2.PresetItem
import media.MediaItemFactory
import media.newMediaItem

internal class MediaItemLoader(
    private val state: MediaTreeLoader,
    private val track: PresetItem,
    private val item: MediaItem,
) {
    suspend fun run(): MediaItem?{
        return state.session.getSongUrl(track.id).getOrNull()?.let {
            MediaItemFactory.newMediaItem(
                track,
                item,
                it.url,
                item.mediaId.toInt(),
                item.mediaMetadata.artworkUri.toString(),
            )
        }
    }
}
