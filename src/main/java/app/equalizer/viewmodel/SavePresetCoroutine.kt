package app.equalizer.viewmodel

import app.equalizer.PresetStoreOp
import app.model2.AudioPreset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class SavePresetCoroutine(
    val viewModel: EqualizerViewModel,
    val selectedPreset: AudioPreset,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The store op runs on the preferences dispatcher before the preset itself is saved.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val preferences = viewModel.preferences
        withContext(preferences.dispatcher, PresetStoreOp(preferences, selectedPreset.id, null))
        viewModel.preferences.savePreset(selectedPreset)
    }
}
