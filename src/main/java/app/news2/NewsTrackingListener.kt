package app.news2

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import news.NewsCompleteEvent
import news.NewsEventHolder
import news.NewsPausedEvent
import news.NewsSkippedEvent
import news.NewsStartEvent
import p2.H_2
import p2.T_2
import p2.U_2
import p2.W_2

/**
 * Emits start, skip, complete and pause events for items flagged with the "key:newsItem" bundle
 * entry, timing them from newsStartMillis.
 */
public class NewsTrackingListener(
  private val newsTracking: NewsEventHolder,
) : U_2 {

  private var newsStartMillis = 0L

  private var newsPlaying = false

  override fun B(
    reason: Int,
    item: H_2?,
  ) {
    // Media Item of the previous period ended.
    if (reason == 2)  {
      // it is skipped
      if (newsPlaying) {
        // Truncates to whole seconds, so 2,999 ms is reported as 2.
        val durationSec = System.currentTimeMillis().let {
          (it - newsStartMillis).toDuration(DurationUnit.MILLISECONDS)
        }.toLong(DurationUnit.SECONDS)
        newsTracking.event.emit(NewsSkippedEvent(durationSec))
        newsPlaying = false
      }

    } else {// completed
      if (newsPlaying) {
        newsTracking.event.emit(NewsCompleteEvent)
        newsPlaying = false
      }
    }

    // next media item started.
    newsPlaying = item?.s?.b0?.getBoolean("key:newsItem") ?: false
    // The flag now describes the incoming item, and a null item or missing key gives false.
    if (newsPlaying) {
      newsStartMillis = System.currentTimeMillis()
      newsTracking.event.emit(NewsStartEvent)
    }
  }


  override fun d(player: W_2, events: T_2) {
    // Event 1: media item transition, event 7: is-playing changed.
    if (events.a.a[1]
      && events.a.a[7]) {
      // When both flags arrive together, the transition is left to B so that no extra start or
      // pause is emitted.
      return
    }

    if (events.a.a[7]) {
      if (newsPlaying) {
        if (player.d0()) {
          // Resuming restarts the timer, so a later pause or skip counts only the time since the
          // resume.
          newsStartMillis = System.currentTimeMillis()
          newsTracking.event.emit(NewsStartEvent)
        } else {
          val durationSec = System.currentTimeMillis().let {
            (it - newsStartMillis).toDuration(DurationUnit.MILLISECONDS)
          }.toLong(DurationUnit.SECONDS)
          newsTracking.event.emit(NewsPausedEvent(durationSec))
        }
      }
    }
  }


}
