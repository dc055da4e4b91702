package app.favorites

import app.network.auth.ProfileRepository
import app.ui.semantics.Loading
import app.ui.semantics.StationFailure
import app.ui.semantics.StationResult
import app.ui.semantics.Success
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import media.SortableMediaItem

/**
 * The signed-in user's favourites: the backend's "my favourites" category, fetched on the
 * authenticated client. [favorites] is Loading until the first load, then Success with the list of
 * items or StationFailure with the cause (a missing user when nobody is signed in).
 */
class FeedRepository(private val profileRepository: ProfileRepository) {

    private val state = MutableStateFlow<StationResult>(Loading)

    val favorites: StateFlow<StationResult> = state

    /** Fetches the favourites again; a failure replaces the list with the failure. */
    suspend fun load() {
        val result = profileRepository.fetchPlaylists()
        state.value = result.fold({ Success(it) }, { StationFailure(it) })
    }

    /** The same as [load] (the maxi player's queue reload). */
    suspend fun refresh() = load()

    /**
     * Adds the station [id] to the favourites on the backend (POST /api/private/favourites/{id})
     * and loads the list again; the result carries the added station's title.
     */
    suspend fun addFavorite(id: Int): Result<FavoriteLabel> =
        profileRepository.fetchItem(id).map {
            load()
            FavoriteLabel(titleOf(id))
        }

    /** Removes the station [id] from the favourites; the result carries its title. */
    suspend fun removeFavorite(id: Int): Result<FavoriteLabel> {
        val title = titleOf(id)
        return remove(id).map { FavoriteLabel(it.title) }.recoverCatching { error ->
            // A station that is not in the loaded list is still removed on the backend.
            if (error !is NoSuchElementException) throw error
            load()
            FavoriteLabel(title)
        }
    }

    private fun titleOf(id: Int): String =
        ((state.value as? Success)?.data as? List<*>).orEmpty()
            .filterIsInstance<SortableMediaItem>().firstOrNull { it.id == id }?.title.orEmpty()

    /**
     * Takes the favourite [id] off on the backend (ProfileRepository.fetchTrack: PUT
     * /api/private/favourites/{id}) and out of the loaded list; the result is the removed item.
     */
    suspend fun remove(id: Int): Result<SortableMediaItem> {
        val result = profileRepository.fetchTrack(id)
        return result.mapCatching {
            val items = ((state.value as? Success)?.data as? List<*>).orEmpty()
            val removed = items.filterIsInstance<SortableMediaItem>().first { item -> item.id == id }
            state.value = Success(items.filter { item -> item !== removed })
            removed
        }
    }
}

/** The title of a favourite that was added or removed, for the snackbar that reports it. */
data class FavoriteLabel(val value: String)
