/*
 * View model that exposes the stored audio bitrate as a StateFlow and saves a new choice through
 * the EqualizerPreferences repository.
 */
package app.settings4

import analytics.AnalyticsTracker
import app.base.BaseViewModel
import app.equalizer.EqualizerPreferences
import app.model2.AudioBitrate
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class AudioSettingsViewModel(val repository: EqualizerPreferences,
    val tracker: AnalyticsTracker
) : BaseViewModel() {
    /**
     * Shares keyFlow3 only while subscribers exist, and reports BITRATE_128 until the flow emits.
     */
    val state: StateFlow<AudioBitrate> = repository.keyFlow3.stateIn(
        scope = scope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = AudioBitrate.BITRATE_128
    )

    /**
     * Stores the chosen bitrate as the audio quality setting (DataStore).
     */
    suspend fun saveBitrate(bitrate: AudioBitrate) {
        AudioSettingsRefreshCoroutine(this, bitrate).invoke()
    }
}
