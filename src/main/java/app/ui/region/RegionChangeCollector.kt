/*
 * Applies a newly chosen region, skipping all work when it equals the stored setting.
 */
package app.ui.region

import analytics.RegionChangeEvent
import androidx.lifecycle.viewModelScope
import auth.Quality
import de.bellarex.settings.ui.region.RegionSettingsFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

suspend fun RegionSettingsFragment.collectRegionChange(region: Quality) {
    // first() waits for one emission; a stored null never equals region, so it counts as a change.
    val current = regionViewModel.settings.first()
    if (current != region) {
        clearSelections(this)
        // Speichere die neue Auswahl, dann tracke die neue Region im ViewModel
        val vm = regionViewModel
        vm.viewModelScope.launch {
            vm.repository.setRegion(region.value)
            vm.tracking.sink.track(RegionChangeEvent(region.region))
        }
    }
}
