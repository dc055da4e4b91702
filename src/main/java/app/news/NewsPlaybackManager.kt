/*
 * Inserts news audio into the wrapped SkipAwarePlayer's playlist using items and URLs fetched from
 * the Session repository. playNewsTrack replaces the playlist with the hourly news, loadNewsAt
 * appends one entry of a news list, and loadNewsList appends the second and third entries
 * together. When loadNewsList cannot get the list or both URLs, scheduleRetry posts a delayed
 * rerun for currentItem, and after three retries or on an edge call it reports
 * CriticalOnDemandError to listeners. Player changes are switched to Dispatchers.Main, while
 * repository calls run in the caller's context.
 */
package app.news

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import media.MediaItemFactory
import media.historyIdOf
import media.newMediaItem
import media.positionOf
import app.model2.PresetItem
import app.news2.NewsInsertionController
import app.news2.NewsTrackingListener
import app.session.Session
import app.skip.SkipAwarePlayer
import de.bellarex.audio.player.internal.crossfade.coordinator.CriticalOnDemandError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import news.NewsEventHolder

/**
 * Manages news playback insertion.
 *
 * Wraps the player, loads news items, prepares them for playback and
 * schedules a retry when loading fails.
 */
class NewsPlaybackManager(
    player: SkipAwarePlayer,
    internal val scope: CoroutineScope,
    private val newsRepository: Session,
    internal val playbackTimer: NewsInsertionController,
    newsTracking: NewsEventHolder,
) : ForwardingPlayer(player) {
    /**
     * Incremented by retryRunnable each time it runs; scheduleRetry stops posting once it reaches
     * 3.
     */
    var retryCount = 0
    internal val handler = Handler(Looper.getMainLooper())
    /**
     * Reads currentItem when it runs, not when posted, so a null item at that moment drops the
     * retry; retries always pass isEdge false.
     */
    private val retryRunnable = Runnable {
        retryCount++
        val item = currentItem ?: return@Runnable
        scope.launch { loadNewsList(item, false) }
    }
    /**
     * Mirrors only listeners added through this wrapper, so reportPlaybackError reaches them and
     * not the listeners registered on the wrapped player in init.
     */
    internal val listeners = mutableSetOf<Player.Listener>()

    /**
     * Must be set before a retry fires, since retryRunnable loads news for this item.
     */
    var currentItem: MediaItem? = null

    /**
     * Fallback list for loadNewsAt when getNewsList fails; holds the entries left after the first
     * two.
     */
    private var newsItems = listOf<PresetItem>()

    init {
        // Registered on the wrapped player directly, so these bypass the listeners set and never
        // get reportPlaybackError calls.
        val playerListener = PlayerEventListener(this)
        player.addListener(playerListener)
        player.addListener(playbackTimer)
        player.addListener(NewsTrackingListener(newsTracking))
    }

    override fun addListener(listener: Player.Listener) {
        listeners.add(listener)
        super.addListener(listener)
    }

    override fun removeListener(listener: Player.Listener) {
        listeners.remove(listener)
        super.removeListener(listener)
    }

    suspend fun playNewsTrack(mediaItem: MediaItem) {
        val position = MediaItemFactory.positionOf(mediaItem)
        val historyId = MediaItemFactory.historyIdOf(mediaItem)
        // If getHourlyNews fails nothing changes, including lastInsertTime.
        newsRepository.getHourlyNews().getOrNull()?.let { newsItem ->
            val newsMediaItem = MediaItem.Builder()
                .setMediaId(position.toString())
                .setUri(newsItem.url)
                .setMimeType("audio/aac")
                .setMediaMetadata(
                    MediaMetadata.Builder()
                        .setTitle(newsItem.title)
                        .setArtist(newsItem.subtitle)
                        .setArtworkUri(newsItem.image?.let { Uri.parse(it) })
                        .setExtras(
                            Bundle().apply {
                                putString("key:historyId", historyId)
                                putString("key:type", "type:track")
                                putBoolean("key:itemCanCrossfade", false)
                                putBoolean("key:newsItem", true)
                            },
                        )
                        .build(),
                )
                .build()
            // setMediaItem replaces the whole playlist, so the news track plays alone.
            withContext(Dispatchers.Main) { setMediaItem(newsMediaItem) }
            // Stamped only after the item is set.
            playbackTimer.lastInsertTime = System.currentTimeMillis()
        }
    }

    fun reportPlaybackError(e: PlaybackException) {
        scope.launch(Dispatchers.Main) { listeners.forEach { it.onPlayerError(e) } }
    }

    suspend fun loadNewsAt(mediaItem: MediaItem, index: Int) {
        val position = MediaItemFactory.positionOf(mediaItem)
        // Returns without effect when the item has no history id; a failed fetch reuses newsItems.
        val idList = newsRepository.getNewsList(position, MediaItemFactory.historyIdOf(mediaItem) ?: return).getOrNull()
            ?: newsItems
        // For example index 1 needs at least two entries; otherwise nothing is added and newsItems
        // is kept.
        if (idList.size > index) {
            val presetItem = idList[index]
            newsRepository.getSongUrl(presetItem.id)
                .onSuccess { url ->
                    val newsMediaItem = MediaItemFactory.newMediaItem(presetItem, mediaItem, url.url, position, null)
                    withContext(Dispatchers.Main) { addMediaItem(newsMediaItem) }
                }
                .onFailure {
                    // A failed URL lookup is retried once.
                    newsRepository.getSongUrl(presetItem.id).getOrNull()?.let { url ->
                        val newsMediaItem = MediaItemFactory.newMediaItem(presetItem, mediaItem, url.url, position, null)
                        withContext(Dispatchers.Main) { addMediaItem(newsMediaItem) }
                    }
                }
            // Drops the first two entries whatever the index and even if both URL lookups failed,
            // so a five-entry list leaves entries 2 to 4.
            newsItems = idList.drop(2)
        }
    }

    suspend fun loadNewsList(mediaItem: MediaItem, isEdge: Boolean) {
        val position = MediaItemFactory.positionOf(mediaItem)
        val result = newsRepository.getNewsList(position, MediaItemFactory.historyIdOf(mediaItem) ?: return)
        if (result.isFailure) {
            scheduleRetry(isEdge)
        } else {
            result.getOrNull()?.let { idList ->
                if (idList.size > 2) {
                    // subList(1, 3) takes entries 1 and 2, skipping entry 0; a list of two or
                    // fewer entries adds nothing and schedules no retry.
                    val newsMediaItems = idList.subList(1, 3).mapNotNull { presetItem ->
                        newsRepository.getSongUrl(presetItem.id).getOrNull()?.let { url ->
                            MediaItemFactory.newMediaItem(
                                presetItem,
                                mediaItem,
                                url.url,
                                mediaItem.mediaId.toInt(),
                                mediaItem.requestMetadata.extras?.getString("key:stationImage"),
                            )
                        }
                    }
                    // Both URLs must resolve; one missing URL discards the other and retries the
                    // whole load.
                    if (newsMediaItems.size == 2) {
                        withContext(Dispatchers.Main) { addMediaItems(newsMediaItems) }
                    } else {
                        scheduleRetry(isEdge)
                    }
                }
            }
        }
    }

    fun scheduleRetry(isEdge: Boolean) {
        Timber.d("retryRestart")
        // With retryCount starting at 0 this allows three retries, each 5000 ms apart; an edge
        // call reports the error at once.
        if (retryCount < 3 && !isEdge) {
            handler.postDelayed(retryRunnable, 5000)
        } else {
            reportPlaybackError(CriticalOnDemandError.INSTANCE)
        }
    }
}
