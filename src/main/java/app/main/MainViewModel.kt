package app.main

import app.content.ContentRepository
import app.dialog.NavEntry
import compose.Deeplink
import analytics.AnalyticsTracker
import app.equalizer.EqualizerPreferences
import app.flow.continuations.PlayerHolder
import app.home.observers.BasePlayerViewModel
import app.listener.MediaSessionController
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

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

    init {
        // registerSelf runs after eventChannel and eventFlow are initialised, because initialisers
        // run in declaration order.
        registerSelf()
    }
}
