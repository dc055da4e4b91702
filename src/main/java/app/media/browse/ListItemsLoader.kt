/*
 * Passes the given items to the callback's MediaTreeLoader and returns the list it loads.
 */
package app.media.browse

import androidx.media3.common.MediaItem

internal class ListItemsLoader(
    private val provider: LibraryCallback,
    private val items: List<MediaItem>,
) {
    suspend fun run(): List<MediaItem>{
        return provider.mediaItemFiller.loadItems(items)
    }
}
