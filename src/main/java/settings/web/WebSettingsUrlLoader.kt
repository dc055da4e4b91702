package settings.web

import android.webkit.WebView
import com.google.android.gms.internal.play_billing.o0_2
import de.bellarex.settings.ui.web.WebSettingsFragment

/**
 * Loads the settings page, adding the authorization header when the page type requires it.
 */
internal suspend fun WebSettingsFragment.loadSettingsUrl(webView: WebView) {
   if (!viewModel.value.type.shouldAuthorize) {
      val url = o0_2.w(viewModel.value.type, appLocale)
      webView.loadUrl(url)
   } else {
      val interceptor = webViewModel.value
      // Set before loading, so a session invalidation later refreshes the token.
      interceptor.authorized = true
      val url = o0_2.w(viewModel.value.type, appLocale)
      // Suspends until the header is built and then loads with the bearer token attached.
      webView.loadUrl(url, interceptor.fetchAuthorizationHeader())
   }
}
