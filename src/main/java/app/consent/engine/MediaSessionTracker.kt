/*
 * Wraps a player so playback calls also send station analytics. play starts a loop on the
 * main-thread handler that sends start events for the current item at once and again every 60
 * seconds. pause and stop cancel that loop and send one stop event, while release only cancels it.
 * Station details come from the current item's metadata extras and helper functions.
 */
package app.consent.engine

import android.os.Handler
import android.os.Looper
import analytics.AnalyticsTracker
import analytics.ChannelStartEvent
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import app.analytics.ChannelStopEvent
import app.analytics.StationType
import app.analytics2.AnalyticsEventWrapper
import app.media.categoryName
import app.media.stationId
import app.media.stationLink
import app.media.ui.stationKind
import app.station.AlbumKind
import app.station.ChannelKind
import app.station.LiveKind
import app.station.RadioKind
import app.station.StationKind
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import timber.log.Timber

class MediaSessionTracker(
    player: Player,
    val audioTracking: AnalyticsEventWrapper,
    val playerTracking: AnalyticsTracker,
) : ForwardingPlayer(player) {
    /**
     * Bound to the main looper, so the repeated tracking runs on the main thread.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Each run tracks and schedules the next run, so the loop continues until callbacks are
     * removed.
     */
    val updateRunnable =
        Runnable {
            trackPlaying()
        }

    /**
     * Builds a stop event from the item's name extra (empty when absent), its mapped type, its id
     * and its category; pause and stop call it after cancelling the loop.
     */
    fun trackCurrentStation(item: MediaItem) {
        val mediaMetadata = item.mediaMetadata
        val stationName = mediaMetadata.extras?.getString("key:stationName") ?: ""
        val stationType = mapStationType(item.stationKind())
        val stationId = item.stationId().toString()
        val categoryName = item.categoryName()

        if (stationType == StationType.CATEGORY) {
            Timber.d("Category can't be started")
            return
        }
        playerTracking.sink.track(ChannelStopEvent(stationName, stationType.value, stationId, categoryName))
    }

    override fun play() {
        super.play()
        // A second play() restarts the loop instead of starting another one.
        handler.removeCallbacksAndMessages(null)
        trackPlaying()
    }

    /**
     * Posts the next run before reading the item, so the loop keeps going even when nothing is
     * current. Each run sends two start events, and the second adds image and link.
     */
    fun trackPlaying() {
        // periodic station tracking while playing
        handler.postDelayed(updateRunnable, 60.toDuration(DurationUnit.SECONDS).inWholeMilliseconds)
        wrappedPlayer.currentMediaItem?.let { item ->
            val mediaMetadata = item.mediaMetadata
            val stationName = mediaMetadata.extras?.getString("key:stationName") ?: ""
            val stationType = mapStationType(item.stationKind())
            val stationId = item.stationId().toString()
            val categoryName = item.categoryName()
            // Empty when absent.
            val stationImage = mediaMetadata.extras?.getString("key:stationImage") ?: ""
            val stationLink = mediaMetadata.stationLink()

            if (stationType == StationType.CATEGORY) {
                Timber.d("Category can't be started")
                return@let
            }
            val dispatcher = playerTracking.sink
            dispatcher.track(ChannelStartEvent(stationName, stationType.value, stationId, categoryName))
            dispatcher.track(analytics.events.ChannelStartEvent(stationName, stationId, categoryName, stationImage, stationLink))
        }
    }

    override fun pause() {
        super.pause()
        // Without this the loop would keep sending start events while paused.
        handler.removeCallbacksAndMessages(null)
        wrappedPlayer.currentMediaItem?.let { item ->
            trackCurrentStation(item)
        }
    }

    override fun release() {
        // Cancels first and sends no stop event.
        handler.removeCallbacksAndMessages(null)
        super.release()
    }

    override fun stop() {
        super.stop()
        // Same as pause: the loop ends before the stop event is sent.
        handler.removeCallbacksAndMessages(null)
        wrappedPlayer.currentMediaItem?.let { item ->
            trackCurrentStation(item)
        }
    }

    companion object {
        @JvmStatic
        fun mapStationType(stationKind: StationKind): StationType =
            when (stationKind) {
                AlbumKind -> StationType.ALBUM
                LiveKind -> StationType.LIVE
                ChannelKind, RadioKind -> StationType.CHANNEL
            }
    }
}
