package app.mood

import analytics.AnalyticsTracker
import app.content.ContentRepository
import app.dialog.NavEntry
import app.flow.continuations.PlayerHolder
import app.home.observers.BasePlayerViewModel
import app.listener.MediaSessionController
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.dialog.ContainerViewModel
import media.AlbumData
import media.SortableMediaItem
import media.StationData

class MoodDetailViewModel(
    val moodDataSource: MoodDetailArgs,
    playerManager: MediaSessionController,
    val dispatchers: ContentRepository,
    val moodFlowProvider: PlayerHolder,
    baseNavigationHandler: CoroutineDispatcher,
    navigationManager: NavEntry,
    tracking: AnalyticsTracker,
) : BasePlayerViewModel(
    navigationManager,
    dispatchers,
    moodFlowProvider,
    tracking
) {

    private val sessionController: MediaSessionController = playerManager

    override val playerManager: MediaSessionController
        get() = sessionController

    /**
     * The refresher writes here; moodDetailState exposes it read-only.
     */
    @JvmField
    val uiState = MutableStateFlow(MoodDetailUiState())

    // Starts loading the mood and observing playback and premium state once the UI subscribes.
    val moodDetailState: StateFlow<MoodDetailUiState> = uiState.onStart {
        // The refresher runs in scope; the two collectors run in the sharing coroutine, so they
        // stop when the last subscriber leaves. Each time upstream collection starts again, they
        // are launched again.
        scope.launch { MoodDetailRefresher(this@MoodDetailViewModel) }
        val sharingScope = CoroutineScope(currentCoroutineContext())
        sharingScope.launch { MoodDetailPlaybackLoader(this@MoodDetailViewModel) }
        sharingScope.launch { MoodDetailPreloader(this@MoodDetailViewModel) }
    }.stateIn(scope, SharingStarted.WhileSubscribed(), MoodDetailUiState())

    /**
     * A tap on the mood's station [item]: a premium station without premium opens the payment
     * entry (the activity's dialog container [containerViewModel] shows this model's entry, then
     * the container opens by MoodDetailCollector), as the section detail's locked items do; any
     * other station plays, a song list too (as a station of songs: an AlbumData would open an
     * album's detail, a route that this screen's navigation does not take).
     */
    fun selectItem(containerViewModel: ContainerViewModel, item: SortableMediaItem) {
        if (item.premium && !uiState.value.hasPremium) {
            toggleFavorite(containerViewModel, item)
        } else {
            playItem(if (item is AlbumData) StationData(item.id, item.title, item.coverUrl, item.cover, item.premium, item.categoryId) else item)
        }
    }

    init {
        // Runs after all property initializers above, so uiState and moodDetailState already
        // exist.
        registerSelf()
    }
}
