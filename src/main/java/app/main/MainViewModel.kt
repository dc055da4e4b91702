package app.main

import app.content.ContentRepository
import app.dialog.NavEntry
import compose.Deeplink
import analytics.AnalyticsTracker
import app.equalizer.EqualizerPreferences
import app.flow.continuations.PlayerHolder
import app.home.observers.BasePlayerViewModel
import app.listener.MediaSessionController
import app.dialog.ContainerViewModel
import app.deeplink.StationDeeplink
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import player.PlayerViewModel

class MainViewModel(
    override val playerManager: MediaSessionController,
    val stateFlow: NavEntry,
    val clickTracking: AnalyticsTracker,
    val navTarget: NavEntry,
    val secondaryFlow: NavEntry,
    val settings: EqualizerPreferences,
    val preferences: ContentRepository,
    val playerHolder: PlayerHolder,
    tracking: AnalyticsTracker
) : BasePlayerViewModel(
    navTarget,
    preferences,
    playerHolder,
    tracking
) {
    /**
     * With no replay or buffer, emit suspends until every collector takes the value, and a value
     * emitted with no collector is lost.
     */
    internal val eventChannel = MutableSharedFlow<Deeplink>()

    /**
     * This is a read-only view for collectors, so only holders of eventChannel can emit.
     */
    internal val eventFlow: SharedFlow<Deeplink> = eventChannel.asSharedFlow()

    private val mutableState = MutableStateFlow(MainState())

    /** The main screen's state (MainFragment shows the mini player while it holds an item). */
    val state: StateFlow<MainState> = mutableState

    /** When the mini player was last clicked through to the maxi player, in uptime millis. */
    private var lastItemClick = 0L

    init {
        // registerSelf runs after eventChannel and eventFlow are initialised, because initialisers
        // run in declaration order.
        registerSelf()
        // The current item follows the player's media item transitions.
        scope.launch { playerState.collect { item -> mutableState.update { it.copy(item = item) } } }
    }

    fun updateState(update: (MainState) -> MainState) {
        mutableState.update(update)
    }

    /**
     * A click on the mini player opens the maxi player (selectOpenMaxiCoroutine) while the player
     * shows an item; clicks within a second of the last one that did are dropped. The maxi player
     * opens the same way on phones and on tablets ([isTablet]).
     */
    fun onCurrentItemClickThrottle(isTablet: Boolean, playerViewModel: PlayerViewModel) {
        val now = android.os.SystemClock.uptimeMillis()
        if (now - lastItemClick < 1_000 || !playerViewModel.combinedState.value) return
        lastItemClick = now
        scope.launch { selectOpenMaxiCoroutine(this@MainViewModel) }
    }

    /** Opens the station of [deeplink] once the app is set up (StationDeeplinkCoroutine). */
    internal suspend fun handleDeeplink(deeplink: StationDeeplink) = coroutineScope {
        StationDeeplinkCoroutine(this@MainViewModel, deeplink).invoke(this)
    }

    /**
     * The stored sign-in could not be renewed and the user is signed out: the container shows the
     * login entry again (SyncStateCoroutine).
     */
    suspend fun initAnonymous(containerViewModel: ContainerViewModel) = coroutineScope {
        SyncStateCoroutine(containerViewModel, this@MainViewModel).invoke(this)
    }
}
