/*
 * Collects the settings view model's uiState into a UiEventCollector for the fragment, suspending
 * while collection runs.
 */
package app.settings3

import app.ui.handlers.UiEventCollector
import de.bellarex.settings.ui.SettingsFragment

class SettingsStateObserver(
    private val fragment: SettingsFragment,
) {
    suspend operator fun invoke() {
        fragment.settingsViewModel.uiState.collect(
            UiEventCollector(fragment, 2)
        )
    }
}
