/*
 * Pushes each band gain of a preset to the player's equalizer, one band at a time.
 */
package app.equalizer.viewmodel

import app.model2.AudioPreset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ApplyPresetGainsCoroutine(
    val viewModel: EqualizerViewModel,
    val selectedPreset: AudioPreset,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Keys and values must be numbers, or the casts throw.
        val iterator = (selectedPreset.bands as Map<*, *>).entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val equalizer = viewModel.playerManager.notifier
            val band = (entry.key as Number).toShort()
            var gain = (entry.value as Number).toFloat()
            // Gains are clamped to -15..15 and then scaled by 100, so 18 becomes 1500 and -4.5
            // becomes -450.
            if (gain > 15.0f) {
                gain = 15.0f
            }
            if (gain < -15.0f) {
                gain = -15.0f
            }
            equalizer.setLevel(band, gain * 100)
            // Space out band updates
            delay(200L)
        }
    }
}
