package app.flow.continuations

import android.os.Handler
import androidx.media3.common.C
import androidx.media3.common.Player

/**
 * Calls [onTrigger] once [player] is [crossFadeTime] ms before the end of its current item. The
 * pending trigger sits on [handler] and is planned again whenever playback starts, stops, becomes
 * ready or jumps; it fires once, after which the task stops listening.
 */
class CrossFadeTask(
    val player: Player,
    private val crossFadeTime: Long,
    private val onTrigger: (Player) -> Unit,
) : Player.Listener {

    val handler = Handler(player.applicationLooper)

    init {
        player.addListener(this)
        schedule()
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) = schedule()

    override fun onPlaybackStateChanged(playbackState: Int) = schedule()

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int,
    ) = schedule()

    private fun schedule() {
        handler.removeCallbacksAndMessages(null)
        val duration = player.duration
        // Nothing is planned while paused or before the item's length is known.
        if (!player.isPlaying || duration == C.TIME_UNSET) return
        val delay = (duration - player.currentPosition - crossFadeTime).coerceAtLeast(0L)
        handler.postDelayed({
            player.removeListener(this)
            onTrigger(player)
        }, delay)
    }
}
