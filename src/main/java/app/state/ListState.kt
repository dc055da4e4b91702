package app.state

import androidx.media3.common.MediaItem

/**
 * The current item of the metadata player, rebuilt with MetadataHolder's metadata on each
 * transition (StationMetadataListener); null while nothing is current. One process-wide value,
 * like MetadataHolder.
 */
object ListState {
    var currentItem: MediaItem? = null
}
