package player

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

class PlayerSession(player: Player) {
    var player: Player = player
    /**
     * Keeps listeners in insertion order and drops duplicates.
     */
    val listeners = LinkedHashSet<Player.Listener>()

    /**
     * Hands an error of a player that is not the current one (the crossfade players) to every
     * recorded listener.
     */
    fun propagatePlayerError(error: PlaybackException) {
        for (listener in listeners.toList()) {
            listener.onPlayerError(error)
        }
    }
}
