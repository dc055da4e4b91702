package app.skip

import androidx.media3.common.MediaItem
import androidx.media3.common.Player

/**
 * Registered by [player] on the player it wraps: the commands that [player] reports depend on the
 * current item's source type (and the skip budget), so on every item change its listeners are
 * told the commands again; their ForwardingPlayerListener wrappers report the set computed then.
 */
class SleepTimer(private val player: SkipAwarePlayer) : Player.Listener {
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        player.notifyCommandsChanged()
    }
}
