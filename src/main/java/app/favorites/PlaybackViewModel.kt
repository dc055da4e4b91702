package app.favorites

import analytics.AnalyticsAction
import analytics.AnalyticsTracker
import app.content.ContentRepository
import app.dialog.NavEntry
import app.error.ErrorEvent
import app.event.FavoriteRemove
import app.event.GenericError
import app.event.SnackbarType
import app.flow.continuations.PlayerHolder
import app.home.observers.BasePlayerViewModel
import app.listener.MediaSessionController
import app.logging.Log2
import app.ui.semantics.StationEmpty
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import media.SortableMediaItem

internal class PlaybackViewModel(
    override val playerManager: MediaSessionController,
    private val storage: ContentRepository,
    private val settings: PlayerHolder,
    private val feed: FeedRepository,
    entry: NavEntry,
    private val tracking: AnalyticsTracker,
) : BasePlayerViewModel(entry, storage, settings, tracking) {

    private val dispatcher: EventDispatcher = settings.events
    private val queueState = MutableStateFlow(StationEmpty.UNCHANGED)

    val events = queueState
    private val errorFlow = MutableSharedFlow<Any>()
    val errors: SharedFlow<Any> = errorFlow

    private val queueStateSource = MutableStateFlow(FavoritesUiState())
    val uiState: StateFlow<FavoritesUiState> = queueStateSource.map { currentState ->
        currentState
    }.stateIn(scope, SharingStarted.WhileSubscribed(), FavoritesUiState())

    init {
        registerSelf()
        scope.launch {
            // Each collector runs in its own child coroutine because collect suspends for as long
            // as its flow stays open, so running them in sequence would block the ones after it.
            launch { startQueue() }
            launch { observeTrack() }
            launch { collectUpdates() }
        }
    }

    /** Starts a player engine with the selected favorites track. */
    override fun playItem(item: SortableMediaItem) {
        scope.launch {
            loadItem(item)
        }
    }

    /** Reloads the favorites. */
    fun refreshQueue() {
        scope.launch {
            loadData()
        }
    }

    private suspend fun startQueue() {
        feed.tracks.collect { tracks ->
            queueStateSource.update {
                // Every emission from the feed ends loading and clears any earlier error text.
                it.copy(
                    isLoading = false,
                    tracks = tracks,
                    error = "",
                )
            }
        }
    }

    private suspend fun observeTrack() {
        playerState.collect { track ->
            val currentState = queueState.value
            // A non-blank error code holds the error state: player updates are ignored until
            // something else replaces it.
            if (currentState is StationError && currentState.code.isNotBlank()) {
                return@collect
            }
            // A null track resets to the empty state rather than keeping the last loaded station.
            val updatedState = if (track == null) {
                StationEmpty.UNCHANGED
            } else {
                StationLoaded(
                    id = track.id,
                    categoryId = track.categoryId,
                    title = track.title,
                    subtitle = track.subtitle,
                    cover = track.cover,
                    isPlaying = track.isPlaying,
                )
            }
            queueState.update { updatedState }
        }
    }

    private suspend fun collectUpdates() {
        dispatcher.collect { event ->
            if (event is UpdatedData) {
                sync()
            }
        }
    }

    private suspend fun showError() {
        errorFlow.emit(
            SnackbarEvent(
                type = SnackbarType.Error,
                message = GenericError.instance,
                messageResId = R.string.playback_error_message
            )
        )
    }

    private suspend fun loadItem(item: SortableMediaItem) {
        val result = storage.loadStation(item.id, item.categoryId, null)
        result.onFailure { error ->
            errorChannel.emit(ErrorEvent(error))
            // This returns from loadItem itself, since onFailure is inline, so the getOrThrow
            // below runs only on success and cannot throw.
            return
        }
        val trackData = result.getOrThrow()
        trackStationPlayed(trackData)
        // Without a player the play is still tracked, but no playlist is set.
        val currentPlayer = player ?: return
        // This suspends until the events flow emits its first value.
        val subscription = settings.events.first()
        currentPlayer.setPlaylist(ParcelWriter.build(trackData, subscription))
    }

    private suspend fun removeItem(position: Int, itemId: String) {
        val result = feed.remove(position)
        result.onSuccess {
            errorFlow.emit(
                SnackbarTextEvent(
                    SnackbarType.Warning,
                    FavoriteRemove.instance,
                    it.title,
                )
            )
            // Removal is tracked only on success, with the position sent as text.
            tracking.trackChannelStart(AnalyticsAction.REMOVE, position.toString(), itemId)
        }.onFailure { error ->
            Log2.logError(error)
            scope.launch {
                showError()
            }
        }
    }
}
