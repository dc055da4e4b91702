/*
 * Saves a single band change as a custom preset and marks it selected with preset id 9.
 */
package app.equalizer.viewmodel

import app.equalizer3.EqualizerPresetEvent
import app.model2.CustomPreset
import kotlinx.coroutines.CoroutineScope

class SaveGainCoroutine(
    val bandLevels: LinkedHashMap<Short, Float>,
    val band: Short,
    val level: Float,
    val viewModel: EqualizerViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Works on a copy, so bandLevels itself is left unchanged.
        val map = bandLevels.toMutableMap()
        var clamped = level
        // The level is clamped to -1500..1500 and divided by 100, so 1720 is stored as 15.0 and
        // -300 as -3.0.
        if (clamped > 1500.0f) {
            clamped = 1500.0f
        }
        val correctedDb = if (clamped < -1500.0f) -1500.0f else clamped
        map[band] = correctedDb / 100
        viewModel.preferences.setPreset(CustomPreset(map))
        val preferences = viewModel.preferences
        preferences.setPresetId(9)
        viewModel.tracking.track(EqualizerPresetEvent("custom"))
    }
}
