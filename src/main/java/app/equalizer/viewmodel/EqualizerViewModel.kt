/*
 * Exposes the selected equalizer preset and the preset list as state flows derived from one stored
 * preset setting. It turns user changes into launched coroutines that write gains to the player
 * and save the choice. The flows collect upstream only while subscribed, and they start from empty
 * or default values.
 */
package app.equalizer.viewmodel

import analytics.AnalyticsTracker
import app.base.BaseViewModel
import app.equalizer.EqualizerPreferences
import app.equalizer2.EqualizerListener
import app.equalizer3.DefaultPresetState
import app.equalizer3.EqualizerPresetEvent
import app.listener.MediaSessionController
import app.model2.AudioPreset
import app.model2.CustomPreset
import app.model2.EmptyPreset
import app.model2.PresetDefaults
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class EqualizerViewModel(
    val playerManager: MediaSessionController,
    val preferences: EqualizerPreferences,
    val tracking: AnalyticsTracker,
) : BaseViewModel(), EqualizerListener {
    val isEnabled: StateFlow<Boolean>
    val presetState: StateFlow<DefaultPresetState>

    init {
        val presetSetting = preferences.keyFlow7
        // The built-in presets, followed by the user's own one when that is the selected preset.
        val presets = presetSetting.map { selected -> preferences.presets + listOfNotNull(selected as? CustomPreset) }
            .stateIn(scope, SharingStarted.WhileSubscribed(), emptyList())
        // The flat preset leaves every band at 0: the equalizer is off.
        isEnabled =
            presetSetting.map { it !is EmptyPreset }.stateIn(scope, SharingStarted.WhileSubscribed(), false)
        // Until the setting emits, presetState holds PresetDefaults.DEFAULT with an empty list.
        presetState =
            combine(presetSetting, presets) { selected, list -> DefaultPresetState(selected, list) }.stateIn(
                scope,
                SharingStarted.WhileSubscribed(),
                DefaultPresetState(PresetDefaults.DEFAULT, emptyList()),
            )
    }

    override fun applyBandLevels(bandLevels: LinkedHashMap<Short, Float>, band: Short, level: Float) {
        // Each call launches its own save, so every band change in a rapid series writes a custom
        // preset built from the map passed in.
        scope.launch(block = SaveGainCoroutine(bandLevels, band, level, this))
    }

    fun selectPreset(selectedPreset: AudioPreset) {
        val scope = scope
        // Both coroutines run concurrently in scope, with no ordering between applying the gains
        // and saving them. The event is tracked before either coroutine finishes.
        scope.launch(block = ApplyPresetGainsCoroutine(this, selectedPreset))
        scope.launch(block = SavePresetCoroutine(this, selectedPreset))
        tracking.track(EqualizerPresetEvent(selectedPreset.key))
    }
}
