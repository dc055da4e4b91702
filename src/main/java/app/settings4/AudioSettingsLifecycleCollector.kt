package app.settings4

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import de.bellarex.settings.ui.audio.AudioSettingsFragment

class AudioSettingsLifecycleCollector(private val fragment: AudioSettingsFragment) {
    suspend fun invoke() {
        val owner = fragment.viewLifecycleOwner
        val currentState = Lifecycle.State.RESUMED
        val coroutineBlock = AudioSettingsCoroutine(fragment)
        // Runs the block each time the view reaches RESUMED and cancels it when the view drops
        // below RESUMED.
        owner.repeatOnLifecycle(currentState, coroutineBlock)
    }
}
