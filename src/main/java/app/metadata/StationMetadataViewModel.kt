package app.metadata

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import app.flow.continuations.PlayerHolder
import app.core.Session
import app.media.ListenerForwardingPlayer
import app.media.MetadataHolder
import app.media.source.AudioSourceType
import app.playback.StationMetadataState
import app.state.ListState
import kotlinx.coroutines.CoroutineScope

class StationMetadataViewModel(
    consentEngine: Player,
    metadataRepository: Session,
    scope: CoroutineScope,
    controller: PlayerHolder
) : ListenerForwardingPlayer(consentEngine)  {
    /**
     * MediaItem.EMPTY makes the first real item count as new, and the source stays Live
     * until then.
     */
    val state = StationMetadataState().apply {
        repository = metadataRepository
        onMetadataUpdate = this@StationMetadataViewModel::updateMetadata
        this.scope = scope
        currentItem = MediaItem.EMPTY
        source = AudioSourceType.Live
    }
    init {
        consentEngine.addListener(StationMetadataListener(this))
    }
    // Passes metadata changes on to the registered listeners.
    private fun updateMetadata(mediaMetadata: MediaMetadata) {
        // Stored first, as updateMediaMetadata does: getMediaMetadata and getCurrentMediaItem read it.
        MetadataHolder.metadata = mediaMetadata
        for (listener in listeners.keys) {
            listener.onMediaMetadataChanged(mediaMetadata)
        }
    }
    /**
     * Builds a new copy on each call, using MetadataHolder's metadata at call time; returns null
     * when ListState holds no item.
     */
    override fun getCurrentMediaItem(): MediaItem? {
        return ListState.currentItem?.buildUpon()
            ?.setMediaMetadata(MetadataHolder.metadata)
            ?.build()
    }
}
