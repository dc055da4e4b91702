/*
 * Holds the preferences repository and analytics tracker for region settings, exposing the
 * repository's keyFlow2 as the settings stream.
 */
package app.ui.region

import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import app.equalizer.EqualizerPreferences
import auth.Quality
import kotlinx.coroutines.flow.Flow

class RegionSettingsViewModel(
    val repository: EqualizerPreferences,
    val tracking: AnalyticsTracker,
) : ViewModel() {
    val settings: Flow<Quality?> = repository.keyFlow2
}
