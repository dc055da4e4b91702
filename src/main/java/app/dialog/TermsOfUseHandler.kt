package app.dialog

import de.bellarex.common.navigation.SettingsWebViewType

/**
 * Sends a navigation request for the settings web view with [SettingsWebViewType.TERMS_OF_USE].
 */
class TermsOfUseHandler(private val viewModel: ContainerViewModel) {
    /**
     * Lost when nothing collects navigation events; otherwise suspends until collectors receive
     * it.
     */
    suspend operator fun invoke() =
        viewModel.navigationEventsFlow.emit(WebSettings(SettingsWebViewType.TERMS_OF_USE))
}
