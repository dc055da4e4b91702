package app.callbacks

import app.consent.engine.AudioTrackingPlayerListener

/**
 * Delayed work of a player listener, by kind. Kind 14: the playback report that
 * AudioTrackingPlayerListener posts 30 s after a channel starts; it reports the channel that is
 * still current.
 */
class ChannelRunnable(private val owner: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            14 -> (owner as AudioTrackingPlayerListener).let { listener ->
                listener.currentChannel?.let { listener.reportChannel(it) }
            }
        }
    }
}
