package app.equalizer.viewmodel

import analytics.AnalyticsTracker
import app.base.BaseViewModel
import app.equalizer.EqualizerPreferences
import app.equalizer.SettingsFlowHolder

class EqualizerStateHolder(
    val preferences: EqualizerPreferences,
    val tracking: AnalyticsTracker,
) : BaseViewModel() {
    /**
     * Read once at construction.
     */
    val enabledSetting: SettingsFlowHolder = preferences.enabledSetting
}
