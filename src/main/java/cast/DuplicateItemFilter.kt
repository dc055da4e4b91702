package cast

import androidx.media3.common.MediaItem

/**
 * Reports whether an item with the same metadata is already in the owner's queue.
 */
class DuplicateItemFilter(
    val owner: CastSwitchingPlayer,
    val mode: Int
) : (MediaItem) -> Boolean {
    /**
     * Both modes compare the media metadata with each queued item and stop at the first match,
     * so mode does not change the result. An empty queue gives false.
     */
    override fun invoke(newItem: MediaItem): Boolean {
        when (mode) {
            0 -> {
                var found: MediaItem? = null
                for (item in owner.mediaItems) {
                    if (newItem.mediaMetadata == item.mediaMetadata) {
                        found = item
                        break
                    }
                }
                return found != null
            }
            else -> {
                var found: MediaItem? = null
                for (item in owner.mediaItems) {
                    if (newItem.mediaMetadata == item.mediaMetadata) {
                        found = item
                        break
                    }
                }
                return found != null
            }
        }
    }
}
