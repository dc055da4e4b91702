package home.ui

import androidx.lifecycle.viewModelScope
import analytics.AnalyticsTracker
import app.dispatch.ConsentConfig
import app.content.ContentRepository
import app.dialog.NavEntry
import app.home.observers.BasePlayerViewModel
import app.listener.MediaSessionController
import app.ui.semantics.BaseUi
import app.ui.semantics.StationEmpty
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn

/**
 * Hosts the mood UI state
 *
 * @property repository the [ContentRepository] providing the data
 * @property stateFlow a [MutableStateFlow] of the UI state
 * @property uiState the state exposed via a [StateFlow]
 * @property playerManager the instance of the [MediaSessionController]
 */
class MoodViewModel(
	containerRepository: ConsentConfig,
    val repository: ContentRepository,
    settingsRepository: NavEntry,
    private val tracking: AnalyticsTracker,
    override val playerManager: MediaSessionController
) : BasePlayerViewModel(settingsRepository, repository, containerRepository, tracking) {
    
	/**
	 * Public and mutable so FlowCollector can push loaded moods; StationEmpty is the value until
	 * then.
	 */
	val stateFlow = MutableStateFlow<BaseUi>(StationEmpty)
    /**
     * onStart loads moods whenever the shared upstream starts collecting; until a load emits,
     * subscribers see StationEmpty.
     */
    val uiState: StateFlow<BaseUi> = stateFlow
		.onStart { FlowCollector(this@MoodViewModel).fetchPending() }
		.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), StationEmpty)
}
