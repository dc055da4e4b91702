package app.media

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata

/** The "key:stationId" extra of the item's metadata (app.station.buildMediaItem); 0 when absent. */
fun MediaItem.stationId(): Int = mediaMetadata.extras?.getInt("key:stationId", 0) ?: 0

/** The category that the item was started from: its "key:categoryId" extra, or "" when absent. */
fun MediaItem.categoryName(): String = mediaMetadata.extras?.getString("key:categoryId") ?: ""

/** The station's share link: the "key:shareUrl" extra, or "" when absent. */
fun MediaMetadata.stationLink(): String = extras?.getString("key:shareUrl") ?: ""
