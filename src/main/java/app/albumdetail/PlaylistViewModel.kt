package app.albumdetail

import auth.UserSubscription
import app.dialog.NavEntry
import app.data.ContentRepository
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

internal class PlaylistViewModel(
    playerHolder: PlayerHolder,
    internal val repository: ContentRepository,
    navEntry: NavEntry,
    tracking: AnalyticsTracker,
    private val playerManager: MediaSessionController,
) : BasePlayerViewModel(navEntry, repository, playerHolder, tracking) {

    internal val episodesState = MutableStateFlow<StationResult>(StationEmpty)
    internal val pageState = MutableStateFlow<StationResult>(StationEmpty)
    internal val errorState = MutableStateFlow<StationResult>(StationEmpty)
    internal val playingState = MutableStateFlow(false)
    internal val loadingState = MutableStateFlow(false)
    internal val cancelledState = MutableStateFlow(false)
    internal val itemsState = MutableStateFlow<StationResult>(StationEmpty)
    /**
     * busyState and listState are the same flow objects as loadingState and itemsState, so writes
     * through either name are seen by both.
     */
    internal val busyState = loadingState
    internal val listState = itemsState
    /**
     * Holds a default UserSubscription until the settings flow emits, and collects upstream only
     * while subscribed.
     */
    internal val pager = playerHolder.settingsFlow.stateIn(
        scope, SharingStarted.WhileSubscribed(), UserSubscription()
    )

    init {
        registerSelf()
        // Each coroutine is launched separately in scope, so none waits for another to finish.
        scope.launch { albumDetailCombineCoroutine(this@PlaylistViewModel) }
        scope.launch { albumDetailTracksCoroutine(this@PlaylistViewModel) }
        scope.launch { albumDetailInfoCoroutine(this@PlaylistViewModel) }
        scope.launch { albumDetailPlaybackCoroutine(this@PlaylistViewModel) }
    }

    override fun setPlaying(value: Boolean) {
        playingState.value = value
    }

    override fun getPlayerManager(): MediaSessionController = playerManager

    override fun onPlayerAttached(player: MediaPlaylistController) {
        super.onPlayerAttached(player)
        // Runs after the base attachment so playingState matches the new player's current state.
        playingState.value = player.controller.isPlaying
    }
}
