package app.equalizer3

import app.model2.AudioPreset

/** What the equalizer's preset selector shows: the [selected] preset among the offered [presets]. */
data class DefaultPresetState(
    val selected: AudioPreset,
    val presets: List<AudioPreset>,
)
