package app.presets

import app.model2.AudioPreset
import app.model2.PresetItem

/** The equalizer screen's presets: the [selected] one and the [items] offered. */
data class PresetsState(
    val selected: AudioPreset,
    val items: List<PresetItem>,
)
