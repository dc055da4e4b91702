/*
 * Holds the state flows for the album detail screen and keeps playingState in step with the
 * attached player. On construction it registers itself and launches four coroutines in scope, each
 * given this view model. Player callbacks write playingState, and pager follows the user's
 * subscription.
 */
package app.albumdetail

import auth.UserSubscription
import app.dialog.NavEntry
import app.content.ContentRepository
import app.flow.continuations.PlayerHolder
import app.home.observers.BasePlayerViewModel
import app.listener.MediaSessionController
import app.player3.MediaPlaylistController
import app.ui.semantics.StationEmpty
import app.ui.semantics.StationResult
import analytics.AnalyticsTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class PlaylistViewModel(
    playerHolder: PlayerHolder,
    val repository: ContentRepository,
    navEntry: NavEntry,
    tracking: AnalyticsTracker,
    override val playerManager: MediaSessionController,
) : BasePlayerViewModel(navEntry, repository, playerHolder, tracking) {

    val episodesState = MutableStateFlow<StationResult>(StationEmpty)
    val pageState = MutableStateFlow<StationResult>(StationEmpty)
    val errorState = MutableStateFlow<StationResult>(StationEmpty)
    val playingState = MutableStateFlow(false)
    val loadingState = MutableStateFlow(false)
    val cancelledState = MutableStateFlow(false)
    val itemsState = MutableStateFlow<StationResult>(StationEmpty)
    /**
     * busyState and listState are the same flow objects as loadingState and itemsState, not
     * copies, so a write through one name is seen through the other.
     */
    val busyState = loadingState
    val listState = itemsState
    /**
     * pager holds a default UserSubscription until the upstream emits. The upstream is collected
     * only while the flow has subscribers.
     */
    val pager = playerHolder.subscriptionFlow.stateIn(
        scope, SharingStarted.WhileSubscribed(), UserSubscription()
    )

    init {
        registerSelf()
        scope.launch { AlbumDetailCombineCoroutine(this@PlaylistViewModel) }
        scope.launch { AlbumDetailTracksCoroutine(this@PlaylistViewModel) }
        scope.launch { AlbumDetailInfoCoroutine(this@PlaylistViewModel) }
        scope.launch { AlbumDetailPlaybackCoroutine(this@PlaylistViewModel) }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        playingState.value = isPlaying
    }

    override fun onPlayerAttached(player: MediaPlaylistController) {
        super.onPlayerAttached(player)
        // playingState takes the controller's current value at attach time instead of waiting for
        // the next onIsPlayingChanged call.
        playingState.value = player.controller.isPlaying
    }
}
