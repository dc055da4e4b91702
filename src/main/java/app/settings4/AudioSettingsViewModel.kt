package app.settings4

import analytics.AnalyticsTracker
import app.base.BaseViewModel
import app.equalizer.EqualizerPreferences
import app.model2.AudioBitrate
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class AudioSettingsViewModel(val repository: EqualizerPreferences,
    private val tracking: AnalyticsTracker
) : BaseViewModel() {
    /**
     * state holds BITRATE_128 until keyFlow3 first emits, so readers always get a value at once.
     */
    val state: StateFlow<AudioBitrate> = repository.keyFlow3.stateIn(
        scope = scope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = AudioBitrate.BITRATE_128
    )
}
