package app.sectiondetail

import analytics.AnalyticsTracker
import app.content.ContentRepository
import app.dialog.NavEntry
import app.flow.continuations.PlayerHolder
import app.home.observers.BasePlayerViewModel
import app.listener.MediaSessionController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The section detail screen: one section's content (LoadSectionJob), the playing item's id
 * (ObserveEventsJob) and the premium flag (ViewModelStateUpdater kind 1) in one ui state.
 */
class SectionDetailViewModel(
    settingsRepository: PlayerHolder,
    val repository: ContentRepository,
    navigationManager: NavEntry,
    tracking: AnalyticsTracker,
    override val playerManager: MediaSessionController,
) : BasePlayerViewModel(navigationManager, repository, settingsRepository, tracking) {

    /** LoadSectionJob and ViewModelStateUpdater replace it with compareAndSet. */
    @JvmField
    val uiState = MutableStateFlow(SectionDetailUiState())

    /** The numeric id of the playing item, null when nothing (or no numeric id) plays. */
    val events: Flow<Int?> = playerState.map { it?.mediaId?.toIntOrNull() }

    /**
     * The ui state; while it is collected, the playing id and the premium flag are kept up to
     * date (DataObserver is the compiled copy of this onStart block). Both collectors run in the
     * sharing coroutine, so they stop when the last subscriber leaves.
     */
    val contentState: StateFlow<SectionDetailUiState> = uiState.onStart {
        val sharingScope = CoroutineScope(currentCoroutineContext())
        sharingScope.launch { with(ObserveEventsJob(this@SectionDetailViewModel)) { observeEvents() } }
        sharingScope.launch {
            settingsRepository.subscriptionFlow.collect(ViewModelStateUpdater(this@SectionDetailViewModel, 1))
        }
    }.stateIn(scope, SharingStarted.WhileSubscribed(), SectionDetailUiState())

    /** Collects [contentState] for as long as the caller's scope lives (the fragment's view). */
    suspend fun observeState() {
        contentState.collect {}
    }

    /** Loads the section of [args] into the ui state. */
    suspend fun loadSection(args: SectionDetailArgs) = coroutineScope {
        with(LoadSectionJob(this@SectionDetailViewModel, args)) { loadSection() }
    }

    init {
        registerSelf()
    }
}
