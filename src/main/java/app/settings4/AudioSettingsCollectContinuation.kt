/*
 * Feeds the fragment view model's bitrate StateFlow into a UiEventCollector. Collecting a
 * StateFlow never completes, so this suspends until its coroutine is cancelled.
 */
package app.settings4

import de.bellarex.settings.ui.audio.AudioSettingsFragment
import app.ui.handlers.UiEventCollector

class AudioSettingsCollectContinuation(private val fragment: AudioSettingsFragment) {
    suspend fun invoke() {
        val stateFlow = fragment.viewModel.state
        val collector = UiEventCollector(fragment, 10)
        stateFlow.collect(collector)
    }
}
