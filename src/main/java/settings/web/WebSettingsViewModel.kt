package settings.web

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import de.bellarex.common.navigation.SettingsWebViewType

/**
 * Holds the page type that the web settings screen was opened for.
 */
class WebSettingsViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val type: SettingsWebViewType = WebSettingsFragmentArgs.fromSavedStateHandle(savedStateHandle).page
}
