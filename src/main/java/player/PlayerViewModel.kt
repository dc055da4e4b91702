package player

import analytics.AnalyticsTracker
import cast.ConnectionStatus
import errors.ErrorHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.listener.MediaSessionController
import app.media.ui.MediaUiUtils
import androidx.media3.common.MediaMetadata
import app.player2.MiniPlayerState
import app.playback.SkipEventHolder
import app.player3.MediaPlaylistController
import app.player.PlayerViewModel as PlaybackProgressTracker
import app.settings.UserSettings
import app.media.source.AudioSourceType
import app.player2.ActionEvent
import app.player2.FunctionItem
import app.player2.PlaybackCallback
import errors.onPlayerStateChanged
import state.resolvePlayerState
import state.updatePlayerState
import ui.MetadataUiState
import ui.toMetadataUiState
import app.equalizer.viewmodel.PlayerAwareViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Exposes playback and metadata as state flows and keeps them in step with whichever player is
 * attached.
 */
class PlayerViewModel(
    override val playerManager: MediaSessionController,
    val tracking: AnalyticsTracker,
    val errorHandler: ErrorHandler,
    private val store: UserSettings,
) : PlayerAwareViewModel() {
    val mediaMetadataState = MutableStateFlow(MediaMetadata.EMPTY)
    val playbackState = MutableStateFlow(MiniPlayerState(ConnectionStatus.BUFFERING, false))
    val miniPlayerState: StateFlow<MiniPlayerState> = playbackState
    /** The same state, writable (UiEventCollector publishes the mini player's state into it). */
    val playerState: MutableStateFlow<MiniPlayerState> get() = playbackState
    /** The mini player's badge event (PlaybackCallback, StateCollector kind 3); FunctionItem shows none. */
    val cueState = MutableStateFlow<ActionEvent>(FunctionItem)
    val cues: StateFlow<ActionEvent> = cueState

    /**
     * Only whether the metadata differs from EMPTY decides the value; playback changes recompute
     * it but never change the result.
     */
    val combinedState: StateFlow<Boolean> = combine(
        mediaMetadataState,
        miniPlayerState
    ) { metadata, _ ->
        metadata != MediaMetadata.EMPTY
    }.stateIn(scope, SharingStarted.WhileSubscribed(), false)

    val progressTracker = PlaybackProgressTracker(scope)

    val currentPosition = progressTracker.uiState

    /**
     * Property initializers and init blocks run in declaration order, so this runs before
     * stateOutput exists and must not read it.
     */
    init {
        registerSelf()
        EventBus.getDefault().register(this)
        // A StateFlow replays its current value, so the initial BUFFERING state is reported on
        // start. (Metadata changes are not tracked: AnalyticsTracker has no such event; song plays
        // are tracked on the play and pause clicks.)
        scope.launch {
            playbackState.collect { errorHandler.onPlayerStateChanged(it.playerState) }
        }
        // After a player error the mini player shows the last item's metadata again.
        scope.launch { errorHandler.errorFlow.collect(PlaybackCallback(this@PlayerViewModel, 0)) }
    }

    val stateOutput: StateFlow<MetadataUiState> = mediaMetadataState
        .map { metadata -> metadata.toMetadataUiState() }
        .stateIn(scope, SharingStarted.WhileSubscribed(), MetadataUiState())

    @Subscribe
    fun onUserLogoutEvent(userLogoutEvent: SkipEventHolder) {
        // Any logout stops playback; the stop is posted to the main dispatcher instead of running
        // on the dispatching thread.
        this.scope.launch(Dispatchers.Main) { playerManager.getControllerOrNull()?.stop() }
    }

    /** Starts (or resumes) the connected player; without one nothing happens. */
    fun play() {
        playerManager.getControllerOrNull()?.play()
    }

    override fun onPlayerAttached(player: MediaPlaylistController) {
        progressTracker.attachPlayer(player)

        // Get current state immediately
        val mediaPlayer = player.controller
        // Seeding from the player means subscribers see real values before the first listener
        // callback.
        playbackState.value = MiniPlayerState(
            resolvePlayerState(mediaPlayer.playbackState, mediaPlayer.playWhenReady),
            isVideoContent(player)
        )
        mediaMetadataState.value = mediaPlayer.mediaMetadata

        // Register listener for future changes
        mediaPlayer.addListener(this)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // The previous value is ignored; with no player, playWhenReady and video content both fall
        // back to false.
        this.playbackState.update {
            MiniPlayerState(
                resolvePlayerState(playbackState, player?.controller?.playWhenReady ?: false),
                isVideoContent(player)
            )
        }
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        mediaMetadataState.value = mediaMetadata
        // Another item (a stream after a song, or the reverse) may pause or only stop, whatever the
        // playback state: the mini player's button follows it.
        playbackState.update { it.copy(canPause = isVideoContent(player)) }
    }

    override fun onIsPlayingChanged(isActive: Boolean) {
        // Unlike playback changes, this derives the new state from the previous one.
        playbackState.update { MiniPlayerState(updatePlayerState(it.playerState, isActive), isVideoContent(player)) }
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with the register call in init; without it the singleton dispatcher keeps
        // delivering logout events to a cleared model.
        EventBus.getDefault().unregister(this@PlayerViewModel)
    }

    companion object {
        fun isVideoContent(player: MediaPlaylistController?): Boolean {
            if (player == null) return false
            // No else branch: a new source type must be classified here before this compiles.
            return when (MediaUiUtils.getAudioSourceTypeFromMetadata(player.controller.mediaMetadata)) {
                // Songs (of a station's track list or of an album) can pause; live and free streams
                // only stop.
                AudioSourceType.Track, AudioSourceType.Album -> true
                AudioSourceType.Live, AudioSourceType.Free -> false
            }
        }
    }
}
