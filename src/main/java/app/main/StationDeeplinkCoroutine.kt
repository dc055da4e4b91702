/*
 * Handles a station deeplink by reading the current keyFlow5 value. Only when that value is true
 * does it log the station id and start LoadStationCoroutine with the deeplink's stationId,
 * categoryId and utmCampaign.
 */
package app.main

import androidx.lifecycle.viewModelScope
import app.deeplink.StationDeeplink
import app.logging.Log2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class StationDeeplinkCoroutine(
    private val containerViewModel: MainViewModel,
    private val deeplinkProvider: StationDeeplink
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val settingsFlow = containerViewModel.settings.keyFlow5
        val enabled = settingsFlow.first()
        // Until the app setup is done, the deeplink is dropped without logging.
        if (enabled) {
            Log2.logger.log("Processing station deeplink with ID: " + deeplinkProvider.stationId)
            // This is launched in viewModelScope rather than the caller's scope.
            containerViewModel.viewModelScope.launch(
                block = LoadStationCoroutine(
                    stationLoadException = deeplinkProvider.stationId,
                    sourceId = deeplinkProvider.categoryId,
                    containerViewModel = containerViewModel,
                    stationSlug = deeplinkProvider.utmCampaign
                )
            )
        }
    }
}
