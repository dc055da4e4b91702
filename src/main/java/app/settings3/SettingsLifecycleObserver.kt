package app.settings3

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import de.bellarex.settings.ui.SettingsFragment
import kotlinx.coroutines.launch

class SettingsLifecycleObserver(
    private val fragment: SettingsFragment,
    private val view: View,
) {
    suspend operator fun invoke() {
        // The block starts at every RESUMED and is cancelled on leaving it, so both observers
        // restart after each resume; each runs as its own coroutine (SettingsLaunchJob is the
        // compiled copy of this block).
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            launch { SettingsFlowObserver(fragment, view)() }
            launch { SettingsStateObserver(fragment)() }
        }
    }
}
