package app.flow.continuations

import androidx.media3.common.Player

/**
 * Watches [player] from construction on and calls [onEnded] once its playback ends
 * (Player.STATE_ENDED); it then stops listening.
 */
class EndingListener(
    val player: Player,
    private val onEnded: () -> Unit,
) : Player.Listener {

    init {
        player.addListener(this)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            player.removeListener(this)
            onEnded()
        }
    }
}
