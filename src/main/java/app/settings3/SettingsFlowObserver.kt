/*
 * Collects the settings view model's pendingEvents into a StateCollector built from the fragment
 * and view, suspending for as long as collection runs.
 */
package app.settings3

import android.view.View
import app.flow.StateCollector
import de.bellarex.settings.ui.SettingsFragment

class SettingsFlowObserver(
    private val fragment: SettingsFragment,
    private val view: View,
) {
    suspend operator fun invoke() {
        fragment.settingsViewModel.pendingEvents.collect(
            StateCollector(1, fragment, view)
        )
    }
}
