package app.billing.mapping

import app.content.ContentRepository
import app.listener.MediaSessionController
import app.player3.MediaPlaylistController
import app.ui.semantics.StationEmpty
import app.ui.semantics.StationResult
import app.equalizer.viewmodel.PlayerAwareViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import p2.K_2

class PlaybackController(
    private val playerManager: MediaSessionController,
    val playerStore: ContentRepository,
) : PlayerAwareViewModel() {
    private val metadataState = MutableStateFlow(K_2.c0)

    /**
     * Maps each metadata value to TitleMetadataState. Upstream runs only while subscribed, and
     * EMPTY is shown until the first value is mapped.
     */
    val combinedState = metadataState
        .map { TitleMetadataState(it) }
        .stateIn(scope, SharingStarted.WhileSubscribed(), TitleMetadataState.EMPTY)

    val playbackState = MutableStateFlow<StationResult>(StationEmpty)
    val playbackStateView = playbackState

    // Runs after all state holders above are initialised
    init {
        registerSelf()
    }

    override fun getPlayerManager(): MediaSessionController = playerManager

    override fun onPlayerAttached(player: MediaPlaylistController) {
        player.controller.apply {
            // Seeds metadata from the attached controller before passing this controller to K, so
            // the state holds a value before z is first called.
            this@PlaybackController.metadataState.value = B0()
            K(this@PlaybackController)
        }
    }

    override fun z(mediaMetadata: K_2) {
        metadataState.value = mediaMetadata
    }
}
