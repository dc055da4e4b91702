package media

import androidx.media3.common.MediaItem
import java.util.concurrent.Callable

/**
 * Work on media items run off the session's thread; kind 3 makes items that a controller added
 * playable: an item that arrives with only its request URI gets that URI as its playback URI.
 */
class MediaCallable(
    private val mediaItems: List<MediaItem>,
    private val kind: Int,
) : Callable<List<MediaItem>> {
    override fun call(): List<MediaItem> {
        require(kind == 3) { "unknown MediaCallable kind $kind" }
        return mediaItems.map { item ->
            val uri = item.requestMetadata.mediaUri
            if (item.localConfiguration == null && uri != null) item.buildUpon().setUri(uri).build() else item
        }
    }
}
