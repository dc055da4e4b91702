/*
 * Exposes ExtendedFunctionUiState to the player screen as a StateFlow backed by _uiState. While
 * the flow has subscribers, two collectors read the player holder's login and subscription flows.
 * Media item changes, and the item already playing when a player is attached, each start a
 * MediaItemStateUpdate.
 */
package app.cast.ui

import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import app.equalizer.viewmodel.PlayerAwareViewModel
import app.listener.MediaSessionController
import app.player3.MediaPlaylistController
import app.flow.continuations.PlayerHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class FunctionViewModel(
    override val playerManager: MediaSessionController,
    val playerHolder: PlayerHolder,
) : PlayerAwareViewModel() {

    // UI state for the player
    val _uiState = MutableStateFlow(ExtendedFunctionUiState())
    /**
     * onStart reruns each time WhileSubscribed restarts the upstream. The collectors run in
     * the sharing coroutine, so they stop when the last subscriber leaves.
     */
    val uiState: StateFlow<ExtendedFunctionUiState> = _uiState
        .onStart {
            // The scope reuses the collecting coroutine's context and Job, so the launched
            // collectors are its children.
            val sharingScope = CoroutineScope(currentCoroutineContext())
            sharingScope.launch { PlayerStateCollector(this@FunctionViewModel).run() }
            sharingScope.launch { PlaybackStateCollector(this@FunctionViewModel).run() }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), ExtendedFunctionUiState())

    init {
        registerSelf()
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        // Each transition starts its own coroutine, and nothing here cancels an earlier update
        // that is still running.
        viewModelScope.launch {
            MediaItemStateUpdate(this@FunctionViewModel, mediaItem).run()
        }
    }

    override fun onPlayerAttached(player: MediaPlaylistController) {
        val controller = player.controller
        // The listener handles later transitions. The current item is read at once so that the
        // state also covers what was already playing when the player was attached.
        controller.addListener(this)
        val mediaItem = controller.currentMediaItem
        viewModelScope.launch {
            MediaItemStateUpdate(this@FunctionViewModel, mediaItem).run()
        }
    }
}
