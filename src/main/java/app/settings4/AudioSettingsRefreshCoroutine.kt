package app.settings4

import app.coroutines.CoroutineUtils
import app.equalizer.SetPresetBlock
import app.model2.AudioBitrate

class AudioSettingsRefreshCoroutine(private val viewModel: AudioSettingsViewModel, private val station: AudioBitrate) {
    suspend fun invoke() {
        val repository = viewModel.repository
        // Only station.value reaches SetPresetBlock, which runs in the context given by
        // repository.dataStore.
        CoroutineUtils.withContext(repository.dataStore, SetPresetBlock(repository, station.value))
    }
}
