/*
 * Sends KPI start and stop events for tracks and live radio through AuthRepository. On a metadata
 * change, onEvents sends a stop for the previous item, with its stored reference, then a start for
 * the new item if it is a track or live. On a play-state change it sends start or stop for the
 * remembered item. fetchEvent builds each KPIEvent, suspending for the region. logPlayback sends
 * it with one retry and stores the returned reference in lastMediaInfo, so later events for the
 * same item carry it.
 */
package app.consent.engine

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import app.equalizer.EqualizerPreferences
import app.kpi.FunctionItem
import app.kpi.KPIEvent
import app.logging.Log2
import app.media.source.AudioSourceType
import app.media.items.songId
import app.media.ui.MediaUiUtils
import app.auth.AuthRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class MediaTrackingController(
  private val scope: CoroutineScope,
  private val tracking: AuthRepository,
  private val config: EqualizerPreferences
) : Player.Listener {

    /**
     * The tracked item and the reference from its last successful report; null while the current
     * item is not tracked.
     */
    private var lastMediaInfo: Pair<MediaItem, String?>? = null

    private suspend fun fetchEvent(item: MediaItem, isStart: Boolean, reference: String?): KPIEvent? {
        // News items are reported with id 0; an item whose id is not a number is not reported.
        val id = if (item.mediaMetadata.extras?.getBoolean("key:newsItem") == true) 0
        else item.mediaId.toIntOrNull() ?: return null

        val songId = item.songId()

        val state = when (isStart) {
            true -> FunctionItem.START
            false -> FunctionItem.STOP
        }

        // Suspends until the region flow emits. The region is null when none is stored.
        val region = config.keyFlow2.first()?.region

        // reference is null for the first start of an item, because no report has returned one
        // yet.
        return KPIEvent(reference, id, songId, state, region)
    }

    private fun logPlayback(item: MediaItem, event: KPIEvent) {
        Log2.tree.d("PLAYBACK ${event.action.value} ${item.mediaMetadata.title} - ${event.reference}")
        // Replies come back later, so lastMediaInfo may already hold another item. The takeIf
        // check on item keeps a late reference from being attached to it.
        scope.launch {
            val result = tracking.trackKPIEvent(event)

            if (result.isSuccess) {
                // getOrThrow cannot throw here because isSuccess was checked.
                result.getOrThrow().let { response ->
                    lastMediaInfo?.takeIf { it.first == item }?.let {
                        lastMediaInfo = Pair(it.first, response.reference)
                    }
                }
            }

            if (result.isFailure) {
                Log2.tree.i("trackKPIEvent() failed - retry..")

                // Only one retry is made, in its own coroutine; a second failure is just logged.
                scope.launch {
                    val resultRetry = tracking.trackKPIEvent(event)

                    if (resultRetry.isSuccess) {
                        resultRetry.getOrThrow().let { response ->
                            lastMediaInfo?.takeIf { it.first == item }?.let {
                                lastMediaInfo = Pair(it.first, response.reference)
                            }
                        }
                    }

                    if (resultRetry.isFailure) {
                        Log2.tree.e("trackKPIEvent() failed")
                    }
                }
            }
        }
    }

    override fun onEvents(player: Player, events: Player.Events) {
        // Only one branch runs: a batch holding both a metadata change and a play-state change is
        // handled by the metadata branch alone.
        when {
            events.contains(Player.EVENT_MEDIA_METADATA_CHANGED) -> {
                lastMediaInfo?.let { mediaItemInfo ->
                    scope.launch {
                        // mediaItemInfo is captured before lastMediaInfo is replaced below, so the
                        // stop event refers to the previous item even though it runs later.
                        fetchEvent(mediaItemInfo.first, false, mediaItemInfo.second)?.let {
                            logPlayback(mediaItemInfo.first, it)
                        }
                    }
                }

                // With no current item, the early return skips the assignment at the end, so
                // lastMediaInfo keeps the previous item.
                val item = player.currentMediaItem ?: return

                var currentMediaInfo: Pair<MediaItem, String?>? = null
                val mediaItem = MediaUiUtils.getAudioSourceType(item)
                // Only songs (tracks) and radio (live) are tracked. Other types leave lastMediaInfo
                // null, so their play and pause changes are not reported.
                if (mediaItem == AudioSourceType.Track || mediaItem == AudioSourceType.Live) {
                    val info = Pair<MediaItem, String?>(item, null)
                    currentMediaInfo = info

                    scope.launch {
                        fetchEvent(info.first, true, info.second)?.let {
                            logPlayback(info.first, it)
                        }
                    }
                }

                // Untracked types set this to null, which ends play-state reporting until a track
                // or live item arrives.
                lastMediaInfo = currentMediaInfo
            }

            events.contains(Player.EVENT_IS_PLAYING_CHANGED) -> {
                val mediaItemInfo = lastMediaInfo
                    ?: return

                // Read before launching, so the event uses the playing state at the time of the
                // callback.
                val isPlaying = player.isPlaying
                scope.launch {
                    fetchEvent(mediaItemInfo.first, isPlaying, mediaItemInfo.second)?.let {
                        logPlayback(mediaItemInfo.first, it)
                    }
                }
            }
        }
    }
}
