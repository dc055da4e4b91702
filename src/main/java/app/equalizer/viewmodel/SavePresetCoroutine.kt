package app.equalizer.viewmodel

import app.model2.AudioPreset
import kotlinx.coroutines.CoroutineScope

class SavePresetCoroutine(
    val viewModel: EqualizerViewModel,
    val selectedPreset: AudioPreset,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The preset id is stored before the preset itself is saved.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val preferences = viewModel.preferences
        preferences.setPresetId(selectedPreset.id)
        viewModel.preferences.setPreset(selectedPreset)
    }
}
