package app.equalizer.viewmodel

import analytics.AnalyticsTracker
import app.base.BaseViewModel
import app.equalizer.EqualizerPreferences
import kotlinx.coroutines.flow.Flow

class EqualizerStateHolder(
    val preferences: EqualizerPreferences,
    val tracking: AnalyticsTracker,
) : BaseViewModel() {
    /**
     * The hourly-news toggle of the player (stored as keyFlow0), read once at construction.
     */
    val enabledSetting: Flow<Boolean> = preferences.keyFlow0
}
