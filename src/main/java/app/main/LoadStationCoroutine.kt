/*
 * Loads a station from the repository by id, source id and slug, and plays it if the user may. If
 * the load fails with PremiumAccessRequiredException, ResultDispatchCoroutine is launched and
 * emits a FreeState or SubscribedState deeplink. Any other load error goes to errorChannel. A
 * premium station for a user without premium takes the same ResultDispatchCoroutine path.
 * Otherwise the play is tracked, a media item built from the station and the current subscription
 * is set as the playlist, and the player destination is emitted.
 */
package app.main

import androidx.lifecycle.viewModelScope
import app.dialog.PlayerDestination
import app.error.ErrorEvent
import app.parcel.ParcelWriter
import de.bellarex.common.error.PremiumAccessRequiredException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class LoadStationCoroutine(
    private val containerViewModel: MainViewModel,
    private val stationLoadException: Int,
    private val sourceId: Int,
    private val stationSlug: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val loadResult = containerViewModel.preferences.loadStation(
            stationLoadException,
            sourceId,
            stationSlug
        )
        // Reporting comes before the failure check, so a failed load is reported once and then
        // ends the run at the return below.
        val exceptionOrNull = loadResult.exceptionOrNull()
        if (exceptionOrNull != null) {
            if (exceptionOrNull is PremiumAccessRequiredException) {
                containerViewModel.viewModelScope.launch(
                    block = ResultDispatchCoroutine(
                        containerViewModel
                    )
                )
            } else {
                containerViewModel.errorChannel.emit(ErrorEvent(exceptionOrNull))
            }
        }
        val isFailure = loadResult.isFailure
        if (isFailure) {
            return
        }
        val station = loadResult.getOrThrow()
        if (station.isPremium) {
            // first() suspends until subscriptionFlow has a value, then reads only that one.
            val first = containerViewModel.playerHolder.subscriptionFlow.first()
            val hasPremium = first.isPremium
            if (!hasPremium) {
                containerViewModel.viewModelScope.launch(
                    block = ResultDispatchCoroutine(
                        containerViewModel
                    )
                )
                return
            }
        }
        // The play is tracked and PlayerDestination is emitted even when no player is attached, in
        // which case nothing is queued.
        containerViewModel.trackStationPlayed(station)
        val subscriptionFlow = containerViewModel.playerHolder.subscriptionFlow
        // The subscription is read again here because the premium branch above reads it only for
        // premium stations.
        val first = subscriptionFlow.first()
        val mediaItem = ParcelWriter.toMediaItem(station, first)
        val playlistController = containerViewModel.player
        if (playlistController != null) {
            playlistController.setPlaylist(mediaItem)
        }
        containerViewModel.navigationEvents.emit(PlayerDestination.instance)
        return
    }
}
