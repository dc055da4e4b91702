package app.metadata

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import app.consent.engine.ConsentEngine
import app.controller.PlaybackController
import app.core.Session
import app.media.ListenerForwardingPlayer
import app.media.MetadataHolder
import app.metadata.source.PlaybackMode
import app.playback.StationMetadataState
import app.state.ListState
import kotlinx.coroutines.CoroutineScope

class StationMetadataViewModel(
    consentEngine: ConsentEngine,
    metadataRepository: Session,
    scope: CoroutineScope,
    controller: PlaybackController
) : ListenerForwardingPlayer(consentEngine)  {
    /**
     * MediaItem.EMPTY makes the first real item count as new, and the source stays PlaybackMode
     * until then.
     */
    val state = StationMetadataState().apply {
        repository = metadataRepository
        onMetadataUpdate = this@StationMetadataViewModel::updateMetadata
        this.scope = scope
        currentItem = MediaItem.EMPTY
        source = PlaybackMode
    }
    init {
        consentEngine.addListener(StationMetadataListener(this))
    }
    // Passes metadata changes on to the registered listeners.
    private fun updateMetadata(mediaMetadata: MediaMetadata) {
        for (listener in listeners.keys) {
            listener.z(mediaMetadata)
        }
    }
    /**
     * Builds a new copy on each call, using MetadataHolder's metadata at call time; returns null
     * when ListState holds no item.
     */
    override fun getCurrentItem(): MediaItem? {
        return ListState.currentItem?.buildUpon()?.apply {
            k = MetadataHolder.metadata
        }?.build()
    }
}
