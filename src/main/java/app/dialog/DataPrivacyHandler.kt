package app.dialog

import de.bellarex.common.navigation.SettingsWebViewType

/**
 * Sends a navigation request for the settings web view with [SettingsWebViewType.DATA_PRIVACY].
 */
class DataPrivacyHandler(private val viewModel: ContainerViewModel) {
    /**
     * Lost without a navigation collector; otherwise suspends until every collector receives it.
     */
    suspend operator fun invoke() =
        viewModel.navigationEventsFlow.emit(WebSettings(SettingsWebViewType.DATA_PRIVACY))
}
