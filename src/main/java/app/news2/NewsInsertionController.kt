/*
 * Decides whether news may be inserted into playback, and records when news was played, acting as
 * a media3 Player.Listener. shouldInsertNews2 requires five conditions together: the active flag,
 * a minute-of-hour window, an hour window, a cooldown since news last played, and a gap since
 * lastInsertTime. onMediaItemTransition zeroes lastInsertTime whenever the item id changes.
 * onMediaMetadataChanged stores the current time through newsSettings when the metadata marks a
 * news item.
 */
package app.news2

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import app.equalizer.EqualizerPreferences
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.logging.Log2
import media.MediaItemFactory

public class NewsInsertionController(
  private val scope: CoroutineScope,
  private val newsSettings: EqualizerPreferences,
) : Player.Listener {

  /**
   * Each check reads both flows once with first(), taking their current value rather than
   * subscribing.
   */
  private val activeFlow = newsSettings.keyFlow0
  private val lastPlayedFlow = newsSettings.keyFlow1

  /**
   * Zero lets the insertion check pass, because the current time is far more than 1_800_000 ms
   * after it.
   */
  internal var lastInsertTime = 0L

  // id of the current media item, used to reset the insertion time once per item change
  private var lastMediaId: Int? = null

  override fun onMediaItemTransition(item: MediaItem?, reason: Int) {
    // Reset the insertion timer whenever a different media item starts.
    if (item != null) {
      val currentMediaId = MediaItemFactory.idOf(item)
      if (lastMediaId != currentMediaId) {
        lastInsertTime = 0L
        lastMediaId = currentMediaId
      }
    }
  }

  public suspend fun hasCooldownPassed(): Boolean {
    val currentTime = System.currentTimeMillis()
    val recordedTime = lastPlayedFlow.first()

    // 30 minutes since the news was last played
    return currentTime - recordedTime >= 1_800_000L
  }

  public suspend fun shouldInsertNews2(): Boolean {
    val differenceInTime = hasCooldownPassed()
    // 30 minutes since the last insertion
    val shouldInsertAgain = (System.currentTimeMillis() - lastInsertTime) >= 1_800_000L
    val active = activeFlow.first()
    // True only for minutes 0–10 and 55–59. Together with inHour (06:00 to 18:59), 14:57 passes,
    // while 14:30 and 19:05 fail.
    val inTime = !(Calendar.getInstance().get(Calendar.MINUTE) in 11..54)
    val inHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) in 6..18
    Log2.d("shouldInsertNews(): active = $active, inTime = $inTime, inHourWindow = $inHour, notPlayedAgain = $differenceInTime, notInsertedAgain = $shouldInsertAgain")

    return active && inTime && inHour && differenceInTime && shouldInsertAgain
  }


  override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
    if (mediaMetadata.extras?.getBoolean("key:newsItem") == true) {
      // The write runs in a coroutine, so the stored time may be updated after this callback
      // returns.
      scope.launch {
        newsSettings.updateLastPlayedTime(System.currentTimeMillis())
      }
    }
  }

}
