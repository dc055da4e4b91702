package app.media

import p2.K_2
import p2.U_2
import p2.W_2
import p2.g_2

abstract class ListenerForwardingPlayer(player: W_2) : g_2(player) {

    private val listenerWrappers = mutableMapOf<U_2, ForwardingListener>()

    /**
     * Adding the same listener again replaces its map entry. The earlier wrapper stays registered
     * with super, and O no longer reaches it.
     */
    final override fun K(listener: U_2) {
        val wrapper = ForwardingListener(listener)
        listenerWrappers[listener] = wrapper
        super.K(wrapper)
    }

    /**
     * An unknown listener is ignored.
     */
    final override fun O(listener: U_2) {
        val wrapper = listenerWrappers.remove(listener)
        if (wrapper != null) {
            super.O(wrapper)
        }
    }

    // Metadata comes from MetadataHolder instead of the wrapped player.
    final override fun B0(): K_2 {
        return MetadataHolder.metadata
    }

    fun updateMediaMetadata(mediaMetadata: K_2) {
        // Storing first means a listener that calls B0 inside z already sees the new value.
        MetadataHolder.metadata = mediaMetadata

        for (listener in listenerWrappers) {
            // Calls the original listeners, the map keys, because their wrappers ignore z.
            listener.key.z(mediaMetadata)
        }
    }
}
