/*
 * Registers itself on creation, collects combined account data, and exposes shared flows that
 * small action classes use for navigation, clear and share events; a confirmed logout is tracked
 * before playback stops.
 */
package settings.account

import app.dispatch.ConsentConfig
import app.listener.MediaSessionController
import app.ui.semantics.StationEmpty
import app.ui.semantics.StationResult
import analytics.AccountAction
import analytics.AnalyticsTracker
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.equalizer.viewmodel.PlayerAwareViewModel

class AccountViewModel(
    override val playerManager: MediaSessionController,
    val dataSources: ConsentConfig,
    val repository: ConsentConfig,
    val tracking: AnalyticsTracker
) : PlayerAwareViewModel() {

    /**
     * Replay is zero, so destinations emitted while no collector is active are dropped.
     */
    val loginEvents = MutableSharedFlow<Any>()
    /**
     * Same instance as loginEvents, not a copy.
     */
    val loginEventsAlias = loginEvents
    val uiState = MutableStateFlow<StationResult>(StationEmpty)

    init {
        registerSelf()

        scope.launch {
            CombineDataCollector(this@AccountViewModel).invoke(this)
        }
    }

    val clearEvents = MutableSharedFlow<Unit>()
    val clearEventsAlias = clearEvents
    val shareEvents = MutableSharedFlow<Unit>()
    val shareEventsAlias = shareEvents

    /**
     * The confirmed logout: tracked, then the player stops and the repository logs out.
     */
    fun onLogOutConfirmationClick() {
        tracking.trackItemClick(AccountAction.LOGOUT_CONFIRM)
        // Tracking runs before the launch, so the click is recorded even if stopping the player
        // fails.
        scope.launch { StopPlayerAndSignal(this@AccountViewModel)() }
    }
}
