package app.home.observers

import analytics.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.dialog.NavEntry
import app.equalizer.EqualizerPreferences
import app.listener.MediaSessionController
import app.flow.continuations.PlayerHolder
import app.ui.semantics.StationEmpty
import app.ui.semantics.Success
import auth.UserSubscription
import app.content.ContentRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import media.BaseSection

class HomePlayerViewModel(
    override val playerManager: MediaSessionController,
    val stationRepository2: ContentRepository,
    val configRepository: PlayerHolder,
    val containerRepository2: NavEntry,
    val tracker2: AnalyticsTracker,
    val mediaSession: EqualizerPreferences
) : BasePlayerViewModel(
    containerRepository = containerRepository2,
    stationRepository = stationRepository2,
    settingsRepository = configRepository,
    tracker = tracker2
) {
    private var currentStation: UserSubscription? = null

    /** The app's stored state, read for whether its setup is done before a deeplink is followed. */
    val appState: EqualizerPreferences
        get() = mediaSession

    /** The user's subscription as last read from subscriptionFlow; null until the first value. */
    val subscription: UserSubscription?
        get() = currentStation

    val listState = MutableStateFlow<Any>(StationEmpty)
    val pinnedState = MutableStateFlow<Any>(StationEmpty)
    val pinnedList = pinnedState
    val selectionEvents = MutableSharedFlow<Any>()
    val selectionFlow = selectionEvents
    val subscriptionEvents = MutableSharedFlow<UserSubscription>()

    init {
        registerSelf()

        viewModelScope.launch {
            // Copies each selected equalizer preset into pinnedState for as long as viewModelScope
            // is active.
            mediaSession.keyFlow7.collect { pinnedState.value = it }
        }

        viewModelScope.launch {
            configRepository.subscriptionFlow.collect { updateStation(it) }
        }
    }

    // Only a change from one known value to another triggers work.
    internal fun updateStation(station: UserSubscription?) {
        val old = currentStation
        // The first value, and any null, only updates currentStation, so a null also makes the
        // next non-null value count as a first value.
        if (old != null && station != null) {
            // An equal consecutive value from subscriptionFlow does not reload the list again.
            if (!station.equals(old)) {
                viewModelScope.launch {
                    subscriptionEvents.emit(station)
                }
            }
        }
        currentStation = station
    }

    fun observeList(force: Boolean) {
        if (force) {
            // After this reset the cast below finds no Success, so the loader gets null instead of
            // the items shown so far.
            listState.value = StationEmpty
        }
        // Items already loaded are handed to the loader; a forced reload starts without them.
        val currentStations = (listState.value as? Success)?.data as List<BaseSection>?

        flow<Any> { emitAll(stationRepository2.loadItems(currentStations)) }
            .flowOn(stationRepository2.dispatcher)
            .onEach { listState.value = it }
            .catch { }
            .launchIn(viewModelScope)
    }
}
