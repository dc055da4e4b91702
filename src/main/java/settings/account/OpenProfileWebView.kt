package settings.account

import app.dialog.WebSettings2
import de.bellarex.common.navigation.SettingsWebViewType

class OpenProfileWebView(private val viewModel: AccountViewModel) {
    suspend operator fun invoke() {
        // Dropped, not queued, when nobody is collecting loginEvents.
        viewModel.loginEvents.emit(
            WebSettings2(
                SettingsWebViewType.PROFILE
            )
        )
    }
}
