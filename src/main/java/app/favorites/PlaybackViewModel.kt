package app.favorites

import analytics.ChannelAction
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
import app.parcel.ParcelWriter
import app.ui.semantics.StationEmpty
import app.ui.semantics.StationResult
import user.UserState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import media.SortableMediaItem
import de.bellarex.home.R

class PlaybackViewModel(
    override val playerManager: MediaSessionController,
    private val storage: ContentRepository,
    private val settings: PlayerHolder,
    private val feed: FeedRepository,
    entry: NavEntry,
    private val tracking: AnalyticsTracker,
) : BasePlayerViewModel(entry, storage, settings, tracking) {

    private val dispatcher = settings.subscriptionFlow

    val events: SharedFlow<Any> = errorFlow
    val errors: SharedFlow<Any> = errorFlow

    /** The favourites that this screen shows (LoadDataJob loads them). */
    val favoritesRepository: FeedRepository get() = feed

    /** Whether a user is signed in (CollectUiStateJob reloads the favourites when it changes). */
    val userState: Flow<UserState> = settings.loggedIn.map { UserState(it) }

    private val queueStateSource = MutableStateFlow(FavoritesUiState())
    val uiState: StateFlow<FavoritesUiState> = queueStateSource.map { currentState ->
        currentState
    }.stateIn(scope, SharingStarted.WhileSubscribed(), FavoritesUiState())

    /** The favourites' content state alone (ObserveStateJob renders it). */
    val content: Flow<StationResult> = uiState.map { it.content }.distinctUntilChanged()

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
            feed.load()
        }
    }

    /** The signed-in user changed: the favourites are loaded again (for the new user or none). */
    fun onUserChanged() {
        refreshQueue()
    }

    private suspend fun startQueue() {
        feed.favorites.collect { content ->
            queueStateSource.update {
                // Every emission from the feed replaces the content: loading, the list or the failure.
                it.copy(content = content)
            }
        }
    }

    private suspend fun observeTrack() {
        playerState.collect { track ->
            // A null track (nothing playing) or a non-numeric media id clears the playing id.
            queueStateSource.update { it.copy(currentlyPlayingId = track?.mediaId?.toIntOrNull()) }
        }
    }

    private suspend fun collectUpdates() {
        // Each subscription change updates the premium flag that unlocks premium favourites.
        dispatcher.collect { subscription ->
            queueStateSource.update { it.copy(hasPremium = subscription.isPremium) }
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
        val subscription = settings.subscriptionFlow.first()
        currentPlayer.setPlaylist(ParcelWriter.buildPlaylist(trackData, subscription))
    }

    suspend fun removeItem(position: Int, itemId: String) {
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
            tracking.trackChannelStart(ChannelAction.REMOVE, position.toString(), itemId)
        }.onFailure { error ->
            Log2.logError(error)
            scope.launch {
                showError()
            }
        }
    }
}
