/*
 * Emits a playback error, wrapped in an ErrorEvent, on the view model's error channel.
 */
package app.home.observers

import androidx.media3.common.PlaybackException
import app.error.ErrorEvent

internal suspend fun errorReportCoroutine(
    viewModel: BasePlayerViewModel,
    error: PlaybackException
) {
    viewModel.errorChannel.emit(ErrorEvent(error))
}
