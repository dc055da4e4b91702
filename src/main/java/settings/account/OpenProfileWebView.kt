/*
 * Suspending action that emits a WebSettings destination for SettingsWebViewType.PROFILE on
 * loginEvents, so profile requests share that flow with login and register destinations.
 */
package settings.account

import kotlinx.coroutines.CoroutineScope
import app.dialog.WebSettings
import de.bellarex.common.navigation.SettingsWebViewType

class OpenProfileWebView(private val viewModel: AccountViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loginEvents.emit(
            WebSettings(
                SettingsWebViewType.PROFILE
            )
        )
    }
}
