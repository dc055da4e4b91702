package app.cast.ui

import androidx.media3.common.MediaItem
import app.media.source.AudioSourceType
import app.media.ui.MediaUiUtils
import kotlinx.coroutines.flow.update

/**
 * Sets playerCanSave from the current media item: only an item whose audio source is not the
 * default one (Live) can be saved; a null item never can.
 */
class MediaItemStateUpdate(private val viewModel: FunctionViewModel, private val mediaItem: MediaItem?) {
    fun run() {
        viewModel._uiState.update { state ->
            val canSave = mediaItem != null && MediaUiUtils.getAudioSourceType(mediaItem) != AudioSourceType.Live
            state.copy(playerCanSave = canSave)
        }
    }
}
