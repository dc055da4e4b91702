/*
 * Measures how long each channel plays and reports that as a PlaybackDurationEvent when playback
 * stops. When a new channel starts playing, onEvents records the start time and posts
 * delayedReport on the main-thread handler for 30 seconds later. A switch to another channel, an
 * item without channel info, or a stop removes any pending post. onEvents and reportChannel share
 * currentChannel and startTimeMillis.
 */
package app.consent.engine

import android.os.Handler
import android.os.Looper
import androidx.media3.common.Player
import app.analytics2.AnalyticsEventWrapper
import app.analytics2.PlaybackDetails
import app.analytics2.PlaybackDurationEvent
import app.bundles.toChannelInfo
import app.callbacks.ChannelRunnable
import java.util.concurrent.TimeUnit

class AudioTrackingPlayerListener(val audioTracking: AnalyticsEventWrapper) : Player.Listener {

    var currentChannel: PlaybackDetails? = null
    var startTimeMillis: Long = 0
    val handler = Handler(Looper.getMainLooper())
    val delayedReport = ChannelRunnable(this, 14)

    override fun onEvents(player: Player, events: Player.Events) {
        if (events.containsAny(Player.EVENT_MEDIA_METADATA_CHANGED, Player.EVENT_IS_PLAYING_CHANGED)) {
            if (player.isPlaying) {
                val channelInfo = player.mediaMetadata.extras?.toChannelInfo()
                if (channelInfo == null) {
                    handler.removeCallbacksAndMessages(null)
                } else if (currentChannel != channelInfo) {
                    currentChannel = channelInfo
                    handler.removeCallbacksAndMessages(null)
                    startTimeMillis = System.currentTimeMillis()

                    handler.postDelayed(delayedReport, TimeUnit.SECONDS.toMillis(30))
                }
            } else {
                // The channel that was playing is reported and then cleared, so the next play
                // counts as a new start.
                currentChannel?.let { reportChannel(it) }
                handler.removeCallbacksAndMessages(null)
                currentChannel = null
            }
        }
    }

    fun reportChannel(channelInfo: PlaybackDetails) {
        // Truncates to whole seconds, e.g. 45,900 ms gives 45.
        val durationSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTimeMillis).toInt()
        // Only the duration is replaced; name and ids come from channelInfo.
        val wrappedChannelInfo = PlaybackDetails(durationSeconds, channelInfo.channelName, channelInfo.channelId, channelInfo.categoryId)
        audioTracking.analytics.track(
            PlaybackDurationEvent(wrappedChannelInfo)
        )
    }

}
