package app.media

import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player

abstract class ListenerForwardingPlayer(player: Player) : ForwardingPlayer(player) {

    internal val listeners = mutableMapOf<Player.Listener, ForwardingListener>()

    /**
     * Adding the same listener again replaces its map entry. The earlier wrapper stays registered
     * with super, and removeListener no longer reaches it.
     */
    final override fun addListener(listener: Player.Listener) {
        val wrapper = ForwardingListener(listener)
        listeners[listener] = wrapper
        super.addListener(wrapper)
    }

    /**
     * An unknown listener is ignored.
     */
    final override fun removeListener(listener: Player.Listener) {
        val wrapper = listeners.remove(listener)
        if (wrapper != null) {
            super.removeListener(wrapper)
        }
    }

    // Metadata comes from MetadataHolder instead of the wrapped player.
    final override fun getMediaMetadata(): MediaMetadata {
        return MetadataHolder.metadata
    }

    fun updateMediaMetadata(mediaMetadata: MediaMetadata) {
        // Storing first means a listener that calls getMediaMetadata inside onMediaMetadataChanged already sees the new value.
        MetadataHolder.metadata = mediaMetadata

        for (listener in listeners) {
            // Calls the original listeners, the map keys, because their wrappers ignore onMediaMetadataChanged.
            listener.key.onMediaMetadataChanged(mediaMetadata)
        }
    }
}
