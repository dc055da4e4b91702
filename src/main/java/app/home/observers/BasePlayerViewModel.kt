/*
 * Base view model for player screens: it mirrors the player's current media item into a state
 * flow, sends playback errors and navigation or dialog requests out through shared flows, and
 * records content selections with the tracker. Playback and favorite work runs in suspend helpers
 * that take this view model and write to its flows. onPlayerAttached must run before item
 * transitions arrive, since it registers this object as the controller's listener.
 */
package app.home.observers

import analytics.AnalyticsTracker
import analytics.ContentCategory
import androidx.lifecycle.viewModelScope
import androidx.media3.common.PlaybackException
import app.dialog.ContainerViewModel
import app.dialog.NavEntry
import app.flow.continuations.PlayerHolder
import app.player3.MediaPlaylistController
import app.equalizer.viewmodel.PlayerAwareViewModel
import app.content.ContentRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import androidx.media3.common.MediaItem as MediaItemHolder
import media.Album
import media.AudioItem
import media.RadioStation
import media.SortableMediaItem
import media.StreamInfo

/**
 * Shared playback, navigation, error and tracking handling for player screens.
 */
abstract class BasePlayerViewModel(
    val containerRepository: NavEntry,
    val stationRepository: ContentRepository,
    val settingsRepository: PlayerHolder,
    val tracker: AnalyticsTracker
) : PlayerAwareViewModel() {

    // region Navigation
    val navigationEvents = MutableSharedFlow<Any>()
    val navigationFlow = navigationEvents
    // endregion

    val playerState = MutableStateFlow<MediaItemHolder?>(null)
    /**
     * Holds only the id of the current item, or null when there is none; the mapping stops five
     * seconds after the last subscriber leaves.
     */
    val currentMediaId = playerState
        .map { it?.mediaId }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)
    /**
     * It has no replay, so an error emitted while nothing collects is dropped.
     */
    val errorChannel = MutableSharedFlow<Any>()
    val errorFlow = errorChannel

    final override fun onMediaItemTransition(item: MediaItemHolder?, state: Int) {
        playerState.value = item
    }

    final override fun onPlayerError(error: PlaybackException) {
        viewModelScope.launch { errorReportCoroutine(this@BasePlayerViewModel, error) }
    }
    override fun onPlayerAttached(player: MediaPlaylistController) {
        // Seeds the state with the item already loaded, so the screen is correct before the first
        // transition.
        val currentItem: MediaItemHolder? = player.controller.currentMediaItem
        playerState.value = currentItem
        player.controller.addListener(this)
    }
    open fun playItem(item: SortableMediaItem) {
        viewModelScope.launch {
            playItemCoroutine(item, this@BasePlayerViewModel)
        }
    }
    fun toggleFavorite(containerDialogHandler: ContainerViewModel, item: SortableMediaItem) {
        tracker.trackSelectContent(ContentCategory.CHANNEL, item.id.toString())
        viewModelScope.launch {
            favoriteDialogCoroutine(this@BasePlayerViewModel, containerDialogHandler)
        }
    }
    fun trackStationPlayed(station: AudioItem) {
        // A radio station counts as LIVE when its stream info is live, otherwise as CHANNEL.
        val category: ContentCategory = when (station) {
            is RadioStation -> if ((station.type as StreamInfo).live) ContentCategory.LIVE else ContentCategory.CHANNEL
            is Album -> ContentCategory.ALBUM
        }
        tracker.trackSelectContent(category, station.title.toString())
    }
}
