package app.media

import androidx.media3.common.MediaMetadata

/**
 * One process-wide value shared by every ListenerForwardingPlayer; it starts as MediaMetadata.EMPTY until the
 * first update.
 */
object MetadataHolder {
    var metadata: MediaMetadata = MediaMetadata.EMPTY
}
