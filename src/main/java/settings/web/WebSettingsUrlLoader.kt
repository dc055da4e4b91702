package settings.web

import android.webkit.WebView
import de.bellarex.settings.ui.web.WebSettingsFragment

/**
 * Loads the settings page, adding the authorization header when the page type requires it.
 */
internal suspend fun WebSettingsFragment.loadSettingsUrl(webView: WebView) {
   if (!viewModel.type.shouldAuthorize) {
      val url = settingsWebUrl()
      webView.loadUrl(url)
   } else {
      val interceptor = webViewModel.value
      // Set before loading, so a session invalidation later refreshes the token.
      interceptor.authorized = true
      val url = settingsWebUrl()
      // Suspends until the header is built and then loads with the bearer token attached.
      webView.loadUrl(url, interceptor.fetchAuthorizationHeader())
   }
}

/**
 * The page's address: the web pages of the backend, by language of the app and the page's slug.
 */
private fun WebSettingsFragment.settingsWebUrl(): String =
   preferences.baseUrl() + "/web/" + preferences.language() + "/" + viewModel.type.slug
