package app.media

import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player

/**
 * Hands every onMediaMetadataChanged callback to target.updateMediaMetadata, so the value reaches MetadataHolder.
 */
class MetadataListener(
    private val target: PlayerSession
) : Player.Listener {
    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        target.updateMediaMetadata(mediaMetadata)
    }
}
