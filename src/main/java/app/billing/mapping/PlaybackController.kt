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
import androidx.media3.common.MediaMetadata
import app.flowutil.DerivedFlow

class PlaybackController(
    override val playerManager: MediaSessionController,
    val playerStore: ContentRepository,
) : PlayerAwareViewModel() {
    private val metadataState = MutableStateFlow(MediaMetadata.EMPTY)

    /**
     * Maps each metadata value to its labelled rows (BillingFlowMapper mode 0) and then to
     * TitleMetadataState. Upstream runs only while subscribed, and EMPTY is shown until the first
     * value is mapped.
     */
    val combinedState = DerivedFlow<List<Pair<Int, Any>>>(metadataState, 0)
        .map { TitleMetadataState(it) }
        .stateIn(scope, SharingStarted.WhileSubscribed(), TitleMetadataState.EMPTY)

    val playbackState = MutableStateFlow<StationResult>(StationEmpty)
    val playbackStateView = playbackState

    // Runs after all state holders above are initialised
    init {
        registerSelf()
    }

    override fun onPlayerAttached(player: MediaPlaylistController) {
        player.controller.apply {
            // Seeds metadata from the attached controller before adding this controller as its
            // listener, so the state holds a value before onMediaMetadataChanged is first called.
            this@PlaybackController.metadataState.value = mediaMetadata
            addListener(this@PlaybackController)
        }
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        metadataState.value = mediaMetadata
    }
}
