package app.media

import androidx.media3.common.Player

/**
 * The player that the media session exposes: the wrapped player's own metadata changes reach
 * MetadataHolder through a MetadataListener (DefaultMediaSessionService.createPlayer registers it
 * on the wrapped player), and every listener reads them from there.
 */
class PlayerSession(player: Player) : ListenerForwardingPlayer(player)
