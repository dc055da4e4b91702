package player

import playback.Player

class PlayerSession(player: Player) {
    var player: Player = player
    /**
     * Keeps observers in insertion order and drops duplicates.
     */
    val observers = LinkedHashSet<Any>()
}
