/*
 * Shows the progress indicator or the web view as loading state changes.
 */
package settings.web

import de.bellarex.settings.ui.web.WebSettingsFragment

internal suspend fun WebSettingsFragment.collectLoadingState() {
   SettingsWebViewClient.loadingStateFlow.collect(FlowCollectorAdapter(this, 0))
}
