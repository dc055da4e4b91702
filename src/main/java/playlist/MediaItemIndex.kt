package playlist

import androidx.media3.common.MediaItem

/**
 * The item's numeric id, its mediaId, under which the server counts a skip
 * (/api/private/skip/{id}). Throws NumberFormatException for a non-numeric mediaId.
 */
val MediaItem.index: Int
    get() = mediaId.toInt()
