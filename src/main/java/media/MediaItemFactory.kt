package media

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata

/**
 * Small helpers that read the app's media items: their item id, title and a log description.
 */
object MediaItemFactory {
    /**
     * The item's id: the "key:itemId" extra the app puts on its items, else the numeric media id
     * (a "tree:" prefix, as browse items carry it, is skipped); null when neither gives one.
     */
    @JvmStatic
    fun idOf(item: MediaItem): Int? {
        val extras = item.mediaMetadata.extras
        if (extras != null && extras.containsKey("key:itemId")) return extras.getInt("key:itemId")
        return item.mediaId.removePrefix("tree:").toIntOrNull()
    }

    /** The same id, under the name the album screens call it by. */
    @JvmStatic
    fun getItemId(item: MediaItem): Int? = idOf(item)

    /** The title to show: the metadata's title, else its station name, else "". */
    @JvmStatic
    fun titleOf(metadata: MediaMetadata): String =
        (metadata.title ?: metadata.station ?: metadata.displayTitle)?.toString().orEmpty()

    /** A one-line description of the item for the logs. */
    @JvmStatic
    fun describe(item: MediaItem): String =
        "mediaId=${item.mediaId}, title=${item.mediaMetadata.title}, uri=${item.localConfiguration?.uri ?: item.requestMetadata.mediaUri}"
}
