package app.settings4

import app.model2.AudioBitrate

class AudioSettingsRefreshCoroutine(private val viewModel: AudioSettingsViewModel, private val station: AudioBitrate) {
    suspend fun invoke() {
        val repository = viewModel.repository
        // Only station.value is stored, as the audio quality setting.
        repository.setAudioQuality(station.value)
    }
}
