package app.cast.ui2

import Of.X_2
import Of.Y_2
import Of.b0_2
import Of.i0_2
import binder.PlayerBinder
import connection.PlayerConnection
import controls.PlayerControls
import controls.PlayerControlsMode
import controls.PlayerControlsState
import dialogs.ContainerDialogHandler
import dialogs.DialogQueue
import errors.ErrorHandler
import events.RemainingSkipsEvent
import kotlin.NoWhenBranchMatchedException
import manager.PlayerManager
import menu.MenuItem
import playback.PlaybackState
import playbackutil.PlaybackStateMapper
import player.BasePlayerViewModel
import prefs.AppPreferences
import settings.UserSettingsRepository
import app.settings.UserSettings
import shared.FlowMapper
import station.StationInfo
import track.TrackInfo
import tracking.Action
import tracking.Button
import tracking.Screen
import tracking.ScreenEvent
import tracking.Source
import tracking.Tracking

/**
 * View model for the maxi player. It also receives the player callbacks below (W, t, z, B, I, M,
 * k) that keep its flows current.
 */
class MaxiPlayerViewModel(
    override val playerManager: PlayerManager,
    private val preferences: AppPreferences,
    private val userSettings: UserSettingsRepository,
    private val mainDialogs: DialogQueue,
    private val secondaryDialogs: DialogQueue,
    private val tracking: Tracking,
    private val errorHandler: ErrorHandler
) : BasePlayerViewModel(), PlayerControls {

    private val playerBinder = PlayerBinder(scope)

    private val mediaMetadataState: i0_2<p2.K_2> = Y_2.b(p2.K_2.c0)
    private val playbackStateFlow: i0_2<PlaybackState> = Y_2.b(PlaybackState.PAUSED)
    private val availableCommandsState: i0_2<p2.S_2> = Y_2.b(p2.S_2.h)
    private val playerErrorState: i0_2<p2.H_2?> = Y_2.b(null)
    private val progressState: X_2<Long> = Y_2.a(7)
    val progress: X_2<Long> = progressState
    private val bufferState: X_2<Long> = Y_2.a(7)
    val buffer: X_2<Long> = bufferState
    private val sleepTimerState: X_2<Long> = Y_2.a(7)
    val sleepTimer: X_2<Long> = sleepTimerState

    private val uiStateHolder: i0_2<PlayerControlsState> = Y_2.b(
        PlayerControlsState(
            StationInfo.DEFAULT,
            TrackInfo(31),
            false,
            false,
            PlaybackState.PAUSED,
            PlayerControlsMode.DEFAULT
        )
    )
    val uiState: i0_2<PlayerControlsState> = uiStateHolder

    private val connectingState: i0_2<Boolean> = Y_2.b(false)
    val connecting: i0_2<Boolean> = connectingState

    init {
        // Shared user settings flows kept alive in the view model scope
        Y_2.o(userSettings.settingsFlow(), scope, b0_2.a(3), UserSettings())
        Y_2.o(userSettings.enabledFlow, scope, b0_2.a(3), false)
    }

    val title = playerBinder.title

    init {
        Y_2.b(X0.e_2(0))
    }

    private val streamSourceState: i0_2<Boolean> = Y_2.b(false)
    val streamSource: i0_2<Boolean> = streamSourceState

    val playerErrorEvents = Y_2.o(
        FlowMapper(playerErrorState, 3),
        scope,
        b0_2.a(3),
        null
    )

    /**
     * registerSelf runs before wg.d_2.b().i(this). a0 reverses that registration, so every
     * instance registered here must also pass through a0.
     */
    init {
        registerSelf()
        wg.d_2.b().i(this)

        Lf.E_2.v(scope, null, PlayerStateObserver(this, null), 3)
    }

    /**
     * Calls super first, then removes this from wg.d_2.b(), undoing the registration made in init.
     */
    override fun a0() {
        super.a0()
        wg.d_2.b().k(this)
    }

    @wg.j
    fun onRemainingSkipsEvent(event: RemainingSkipsEvent) {
        // The event and this view model are handed to RemainingSkipsUpdate inside scope.
        Lf.E_2.v(scope, null, RemainingSkipsUpdate(event, this, null), 3)
    }

    /**
     * Matching on ordinal means reordering or adding MenuItem entries changes the tracked button,
     * and any ordinal above 10 throws. The button is tracked before the item's action is started.
     */
    fun onMenuItemClicked(item: MenuItem) {
        // Maps each menu item to the button reported to tracking
        val button = when (item.ordinal) {
            0 -> Button.CONNECT
            1, 2 -> Button.EQUALIZER
            3, 4 -> Button.FAVORITE
            5, 6 -> Button.NEWS
            7, 8 -> Button.SLEEPTIMER
            9 -> Button.SHARE
            10 -> Button.MORE
            else -> throw NoWhenBranchMatchedException()
        }
        tracking.trackButton(button)
        Lf.E_2.v(scope, null, MenuItemAction(this, item, null), 3)
    }

    fun openDialog(containerDialogHandler: ContainerDialogHandler, screen: Screen?) {
        // A null screen skips the screen event but still opens the dialog.
        if (screen != null) {
            tracking.client.send(ScreenEvent(screen.trackingName, ""))
        }
        Lf.E_2.v(scope, null, DialogLauncher(containerDialogHandler, this, null), 3)
    }

    fun trackAction(action: Action?) {
        // Name and id come from the current uiState at call time.
        val track = uiState.getValue().track
        tracking.trackPlayerAction(action, track.name, track.id, Source.MAXI)
    }

    /**
     * Order: bind first, then seed every flow from the controller, and only then pass this to
     * controller.K.
     */
    override fun onPlayerConnected(player: PlayerConnection) {
        playerBinder.bind(player)

        val controller = player.controller
        // The state code and the playing flag are both read from the same controller.
        val initialState = PlaybackStateMapper.fromPlaybackState(controller.e(), controller.d0())
        playbackStateFlow.i(null, initialState)
        mediaMetadataState.i(null, controller.B0())
        availableCommandsState.i(null, controller.q())
        playerErrorState.h(controller.H0())

        controller.K(this)
    }

    override fun M(playWhenReady: Boolean) {
        playerBinder.M(playWhenReady)
    }

    override fun W(isPlaying: Boolean) {
        // Keeps the current state and changes only its playing flag.
        val state = PlaybackStateMapper.withIsPlaying(playbackStateFlow.getValue(), isPlaying)
        playbackStateFlow.i(null, state)
    }

    override fun z(mediaMetadata: p2.K_2) {
        mediaMetadataState.i(null, mediaMetadata)
    }

    override fun t(playbackState: Int) {
        // When there is no current player, isPlaying is false, because only an exact true passes.
        val isPlaying = currentPlayer?.controller?.d0() == true
        val finalState = PlaybackStateMapper.fromPlaybackState(playbackState, isPlaying)
        playbackStateFlow.i(null, finalState)
    }

    override fun B(reason: Int, error: p2.H_2) {
        // reason is not used; only the latest error is kept.
        playerErrorState.h(error)
    }

    override fun I(availableCommands: p2.S_2) {
        availableCommandsState.i(null, availableCommands)
    }

    override fun k(playbackSpeed: Float, playbackPitch: Boolean) {
        playerBinder.k(playbackSpeed, playbackPitch)
    }
}
