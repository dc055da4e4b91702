package app.cast.ui2

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import binder.PlayerBinder
import controls.PlayerControls
import controls.PlayerControlsMode
import controls.PlayerControlsState
import app.dialog.ContainerViewModel
import app.dialog.NavEntry as DialogQueue
import errors.ErrorHandler
import app.playback.RemainingSkipEvent as RemainingSkipsEvent
import kotlin.NoWhenBranchMatchedException
import app.listener.MediaSessionController
import app.player3.MediaPlaylistController
import app.cast.ui.CastItem
import playback.PlaybackState
import playbackutil.PlaybackStateMapper
import app.equalizer.viewmodel.PlayerAwareViewModel
import prefs.AppPreferences
import app.settings.UserSettings as UserSettingsRepository
import app.settings.UserSettings
import app.flowutil.DerivedFlow
import station.StationInfo
import track.TrackInfo
import analytics.AccountAction
import analytics.AnalyticsTracker
import analytics.ButtonClickEvent
import analytics.StreamAction
import tracking.PlaySource
import tracking.PlaybackAction
import app.dialog.DialogCommand
import kotlinx.coroutines.flow.combine
import ui.components.ComponentKind

/**
 * View model for the maxi player. It also receives the player callbacks below that keep its flows
 * current.
 */
class MaxiPlayerViewModel(
    override val playerManager: MediaSessionController,
    val preferences: AppPreferences,
    private val userSettings: UserSettingsRepository,
    val mainDialogs: DialogQueue,
    val secondaryDialogs: DialogQueue,
    val tracking: AnalyticsTracker,
    val errorHandler: ErrorHandler
) : PlayerAwareViewModel(), PlayerControls {

    private val playerBinder = PlayerBinder(scope)

    val mediaMetadataState: MutableStateFlow<MediaMetadata> = MutableStateFlow(MediaMetadata.EMPTY)
    private val playbackStateFlow: MutableStateFlow<PlaybackState> = MutableStateFlow(PlaybackState.PAUSED)
    private val availableCommandsState: MutableStateFlow<Player.Commands> = MutableStateFlow(Player.Commands.EMPTY)
    private val playerErrorState: MutableStateFlow<MediaItem?> = MutableStateFlow(null)
    val progressState: MutableSharedFlow<DialogCommand> = MutableSharedFlow()
    val progress: MutableSharedFlow<DialogCommand> = progressState
    val bufferState: MutableSharedFlow<ComponentKind> = MutableSharedFlow()
    val buffer: MutableSharedFlow<ComponentKind> = bufferState
    val sleepTimerState: MutableSharedFlow<SnackbarMessage> = MutableSharedFlow()
    val sleepTimer: MutableSharedFlow<SnackbarMessage> = sleepTimerState

    val uiStateHolder: MutableStateFlow<PlayerControlsState> = MutableStateFlow(
        PlayerControlsState(
            StationInfo.DEFAULT,
            TrackInfo(),
            false,
            false,
            PlaybackState.PAUSED,
            PlayerControlsMode.DEFAULT
        )
    )
    val uiState: MutableStateFlow<PlayerControlsState> = uiStateHolder

    val connectingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val connecting: MutableStateFlow<Boolean> = connectingState

    val title = playerBinder.title

    private val streamSourceState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val streamSource: MutableStateFlow<Boolean> = streamSourceState

    val playerErrorEvents = DerivedFlow<Int?>(playerErrorState, 3).stateIn(
        scope,
        SharingStarted.WhileSubscribed(),
        null
    )

    /**
     * registerSelf runs before the EventBus registration. onCleared reverses that registration, so
     * every instance registered here must also pass through onCleared.
     */
    init {
        registerSelf()
        EventBus.getDefault().register(this)

        scope.launch { observePlayerState() }
    }

    /**
     * Calls super first, then unregisters this from the EventBus, undoing the registration made in
     * init.
     */
    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onRemainingSkipsEvent(event: RemainingSkipsEvent) {
        // The event and this view model are handed to RemainingSkipsUpdate inside scope.
        scope.launch { emitCountWarning(event, this@MaxiPlayerViewModel) }
    }

    /**
     * Matching on ordinal means reordering or adding CastItem entries changes the tracked button,
     * and any ordinal above 10 throws. The button is tracked before the item's action is started.
     */
    fun onItemClicked(item: CastItem) {
        // Maps each menu item to the button reported to tracking
        val button = when (item.ordinal) {
            0 -> AccountAction.CONNECT
            1, 2 -> AccountAction.EQUALIZER
            3, 4 -> AccountAction.FAVORITE
            5, 6 -> AccountAction.NEWS
            7, 8 -> AccountAction.SLEEPTIMER
            9 -> AccountAction.SHARE
            10 -> AccountAction.MORE
            else -> throw NoWhenBranchMatchedException()
        }
        tracking.trackItemClick(button)
        scope.launch { loadMediaItem(this@MaxiPlayerViewModel, item) }
    }

    fun openContainer(containerDialogHandler: ContainerViewModel, screen: AccountAction?) {
        // A null screen skips the screen event but still opens the dialog.
        if (screen != null) {
            tracking.sink.trackScreen("", screen.button)
        }
        scope.launch { applyDefaultMode(containerDialogHandler, this@MaxiPlayerViewModel) }
    }

    /** A skip within the stream, tracked as a button click. */
    fun trackStreamAction(action: StreamAction) {
        tracking.track(ButtonClickEvent(action.button))
    }

    fun trackAction(action: PlaybackAction) {
        // Name and id come from the current uiState at call time.
        val track = uiState.value.track
        tracking.trackSongPlay(action, track.name, track.id, PlaySource.MAXI)
    }

    /**
     * Order: bind first, then seed every flow from the controller, and only then add this as the
     * controller's listener.
     */
    override fun onPlayerAttached(player: MediaPlaylistController) {
        playerBinder.bind(player)

        val controller = player.controller
        // The state code and the playing flag are both read from the same controller.
        val initialState = PlaybackStateMapper.fromPlaybackState(controller.playbackState, controller.isPlaying)
        playbackStateFlow.value = initialState
        mediaMetadataState.value = controller.mediaMetadata
        availableCommandsState.value = controller.availableCommands
        playerErrorState.value = controller.currentMediaItem

        controller.addListener(this)
    }

    override fun M(playWhenReady: Boolean) {
        playerBinder.M(playWhenReady)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // Keeps the current state and changes only its playing flag.
        val state = PlaybackStateMapper.withIsPlaying(playbackStateFlow.value, isPlaying)
        playbackStateFlow.value = state
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        mediaMetadataState.value = mediaMetadata
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // When there is no current player, isPlaying is false, because only an exact true passes.
        val isPlaying = player?.controller?.isPlaying == true
        val finalState = PlaybackStateMapper.fromPlaybackState(playbackState, isPlaying)
        playbackStateFlow.value = finalState
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        // reason is not used; only the latest item is kept.
        playerErrorState.value = mediaItem
    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
        availableCommandsState.value = availableCommands
    }

    override fun k(playbackSpeed: Float, playbackPitch: Boolean) {
        playerBinder.k(playbackSpeed, playbackPitch)
    }

    /**
     * Keeps uiState in step with the player: the metadata gives the station and the track, the
     * playback state, connecting flag and stream flag are taken as they change.
     */
    private suspend fun observePlayerState() {
        combine(mediaMetadataState, playbackStateFlow, connectingState, streamSourceState) { metadata, state, connecting, stream ->
            PlayerControlsState(
                StationInfo(metadata.station?.toString().orEmpty()),
                TrackInfo(metadata.title?.toString().orEmpty(), metadata.artist?.toString().orEmpty()),
                connecting,
                stream,
                state,
                PlayerControlsMode.DEFAULT
            )
        }.collect { uiStateHolder.value = it }
    }
}
