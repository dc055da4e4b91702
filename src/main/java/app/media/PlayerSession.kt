package app.media

import androidx.media3.common.Player

/**
 * The player that the media session exposes: the wrapped player's own metadata changes reach
 * MetadataHolder through a MetadataListener, and every listener reads them from there.
 */
class PlayerSession(player: Player) : ListenerForwardingPlayer(player) {
    init {
        player.addListener(MetadataListener(this))
    }
}
