package app.news2

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import news.NewsCompleteEvent
import news.NewsEventHolder
import news.NewsPausedEvent
import news.NewsSkippedEvent
import news.NewsStartEvent

/**
 * Emits start, skip, complete and pause events for items flagged with the "key:newsItem" bundle
 * entry, timing them from newsStartMillis.
 */
public class NewsTrackingListener(
  private val newsTracking: NewsEventHolder,
) : Player.Listener {

  private var newsStartMillis = 0L

  private var newsPlaying = false

  override fun onMediaItemTransition(
    item: MediaItem?,
    reason: Int,
  ) {
    // Media Item of the previous period ended.
    if (reason == 2)  {
      // it is skipped
      if (newsPlaying) {
        // Truncates to whole seconds, so 2,999 ms is reported as 2.
        val durationSec = System.currentTimeMillis().let {
          (it - newsStartMillis).toDuration(DurationUnit.MILLISECONDS)
        }.toLong(DurationUnit.SECONDS)
        newsTracking.event.track(NewsSkippedEvent(durationSec))
        newsPlaying = false
      }

    } else {// completed
      if (newsPlaying) {
        newsTracking.event.track(NewsCompleteEvent.INSTANCE)
        newsPlaying = false
      }
    }

    // next media item started.
    newsPlaying = item?.mediaMetadata?.extras?.getBoolean("key:newsItem") ?: false
    // The flag now describes the incoming item, and a null item or missing key gives false.
    if (newsPlaying) {
      newsStartMillis = System.currentTimeMillis()
      newsTracking.event.track(NewsStartEvent.INSTANCE)
    }
  }


  override fun onEvents(player: Player, events: Player.Events) {
    // Event 1: media item transition, event 7: is-playing changed.
    if (events.contains(Player.EVENT_MEDIA_ITEM_TRANSITION)
      && events.contains(Player.EVENT_IS_PLAYING_CHANGED)) {
      // When both flags arrive together, the transition is left to onMediaItemTransition so that no extra start or
      // pause is emitted.
      return
    }

    if (events.contains(Player.EVENT_IS_PLAYING_CHANGED)) {
      if (newsPlaying) {
        if (player.isPlaying) {
          // Resuming restarts the timer, so a later pause or skip counts only the time since the
          // resume.
          newsStartMillis = System.currentTimeMillis()
          newsTracking.event.track(NewsStartEvent.INSTANCE)
        } else {
          val durationSec = System.currentTimeMillis().let {
            (it - newsStartMillis).toDuration(DurationUnit.MILLISECONDS)
          }.toLong(DurationUnit.SECONDS)
          newsTracking.event.track(NewsPausedEvent(durationSec))
        }
      }
    }
  }


}
