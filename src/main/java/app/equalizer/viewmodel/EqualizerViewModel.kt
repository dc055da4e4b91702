package app.equalizer.viewmodel

import analytics.AnalyticsTracker
import analytics.TrackingEvent
import app.base.BaseViewModel
import app.equalizer.EqualizerPreferences
import app.equalizer2.EqualizerListener
import app.equalizer3.DefaultPresetState
import app.flow.MappedFlow
import app.listener.MediaSessionController
import app.model2.AudioPreset
import app.model2.PresetDefaults
import app.presets.PresetListFlow
import app.transform.TransformLambda
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class EqualizerViewModel(
    val playerManager: MediaSessionController,
    val preferences: EqualizerPreferences,
    val tracking: AnalyticsTracker,
) : BaseViewModel(), EqualizerListener {
    /**
     * Until a collector subscribes, these hold their initial values: false, an empty preset list,
     * and DEFAULT with an empty list.
     */
    val isEnabled: StateFlow<Boolean>
    val presetState: StateFlow<DefaultPresetState>

    init {
        val presetSetting = preferences.presetSetting
        val presets =
            PresetListFlow(presetSetting).stateIn(scope, SharingStarted.WhileSubscribed(), emptyList())
        isEnabled =
            MappedFlow(preferences.enabledFlow, 8).stateIn(scope, SharingStarted.WhileSubscribed(), false)
        val combineState = TransformLambda(3, null, 6)
        presetState =
            combine(presetSetting, presets, combineState).stateIn(
                scope,
                SharingStarted.WhileSubscribed(),
                DefaultPresetState(PresetDefaults.DEFAULT, emptyList()),
            )
    }

    override fun onBandLevelChanged(bandLevels: LinkedHashMap<Short, Float>, band: Short, level: Float) {
        // Each band change launches its own save, so rapid changes produce several independent
        // saves.
        scope.launch(block = SaveGainCoroutine(bandLevels, band, level, this))
    }

    fun selectPreset(selectedPreset: AudioPreset) {
        val scope = scope
        // Applying gains and saving run as separate concurrent jobs. The event is tracked
        // immediately, without waiting for either job.
        scope.launch(block = ApplyPresetGainsCoroutine(this, selectedPreset))
        scope.launch(block = SavePresetCoroutine(this, selectedPreset))
        tracking.tracker.track(TrackingEvent(selectedPreset.name))
    }
}
