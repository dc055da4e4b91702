package app.consent.engine

import Cg.c_2
import android.os.Handler
import android.os.Looper
import analytics.AnalyticsTracker
import app.analytics.ChannelStartEvent
import app.analytics.ChannelStopEvent
import app.analytics.StationType
import app.audio.AudioTracking
import app.media.categoryName
import app.media.stationId
import app.media.stationLink
import app.media.ui.stationKind
import app.playback.StationPlaybackEvent
import app.player.RadioPlayer
import app.station.AlbumKind
import app.station.ChannelKind
import app.station.LiveKind
import app.station.RadioKind
import app.station.StationKind
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import p2.H_2
import p2.W_2
import p2.g_2

/**
 * Sends start events every 60 seconds while playing, and a stop event on pause or stop.
 */
class MediaSessionTracker(
    player: RadioPlayer?,
    val audioTracking: AudioTracking,
    val playerTracking: AnalyticsTracker,
) : g_2(player) {
    /**
     * Bound to the main looper, so the repeated g() calls run on the main thread.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Each run calls g(), which schedules the next run, so the loop continues until callbacks are
     * removed.
     */
    val updateRunnable =
        Runnable {
            g()
        }

    /**
     * Despite its name, this sends a ChannelStopEvent for the given item.
     */
    fun trackCurrentStation(item: H_2) {
        val mediaMetadata = item.s
        // Falls back to an empty name when the metadata bundle is absent.
        val stationName = mediaMetadata.b0?.getString("key:stationName") ?: ""
        val stationType = mapStationType(item.stationKind())
        val stationId = item.stationId().toString()
        val categoryName = item.categoryName()
        val stationImage = mediaMetadata.b0?.getString("key:stationImage")
        val stationLink = mediaMetadata.stationLink()

        // Category items send no event.
        if (stationType == StationType.CATEGORY) {
            c_2.a.b("Category can't be started")
            return
        }
        playerTracking.dispatcher.track(ChannelStopEvent(stationName, stationType.value, stationId, categoryName))
    }

    override fun g() {
        // The next run is scheduled before the item check, so the loop continues even when there
        // is no current item.
        super.g()
        // periodic station tracking while playing
        handler.postDelayed(updateRunnable, 60.toDuration(DurationUnit.SECONDS).inWholeMilliseconds)
        (b as W_2).H0()?.let { item ->
            val mediaMetadata = item.s
            val stationName = mediaMetadata.b0?.getString("key:stationName") ?: ""
            val stationType = mapStationType(item.stationKind())
            val stationId = item.stationId().toString()
            val categoryName = item.categoryName()
            // Empty when absent, unlike the nullable image in trackCurrentStation.
            val stationImage = mediaMetadata.b0?.getString("key:stationImage") ?: ""
            val stationLink = mediaMetadata.stationLink()

            if (stationType == StationType.CATEGORY) {
                c_2.a.b("Category can't be started")
                return@let
            }
            val dispatcher = playerTracking.dispatcher
            // Two events per run: a channel start and a playback event with image and link.
            dispatcher.track(ChannelStartEvent(stationName, stationType.value, stationId, categoryName))
            dispatcher.track(StationPlaybackEvent(stationName, stationId, categoryName, stationImage, stationLink))
        }
    }

    override fun pause() {
        super.pause()
        // Removing every pending callback ends the 60-second loop before the stop event is sent.
        handler.removeCallbacksAndMessages(null)
        (b as W_2).H0()?.let { item ->
            trackCurrentStation(item)
        }
    }

    override fun stop() {
        super.stop()
        handler.removeCallbacksAndMessages(null)
        (b as W_2).H0()?.let { item ->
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
