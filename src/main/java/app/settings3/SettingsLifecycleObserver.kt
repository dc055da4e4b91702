package app.settings3

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import de.bellarex.settings.ui.SettingsFragment

class SettingsLifecycleObserver(
    private val fragment: SettingsFragment,
    private val view: View,
) {
    suspend operator fun invoke() {
        // The block starts at every RESUMED and is cancelled on leaving it, so SettingsLaunchJob
        // restarts after each resume.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            SettingsLaunchJob(fragment, view).invoke()
        }
    }
}
