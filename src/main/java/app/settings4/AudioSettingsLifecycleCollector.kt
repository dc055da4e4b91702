package app.settings4

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import de.bellarex.settings.ui.audio.AudioSettingsFragment
import kotlinx.coroutines.launch

class AudioSettingsLifecycleCollector(private val fragment: AudioSettingsFragment) {
    suspend fun invoke() {
        val owner = fragment.viewLifecycleOwner
        val currentState = Lifecycle.State.RESUMED
        // Runs the block each time the view reaches RESUMED and cancels it when the view drops
        // below RESUMED; the block starts the state collector as its child and returns.
        owner.repeatOnLifecycle(currentState) {
            launch { AudioSettingsCollectContinuation(fragment).invoke() }
        }
    }
}
