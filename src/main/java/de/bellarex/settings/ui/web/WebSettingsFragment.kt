/*
 * Hosts a WebView showing a settings page chosen by the navigation arguments, whose page also
 * supplies the screen name. On view creation the fragment attaches to the view and starts
 * observing loading while resumed. It installs SettingsWebViewClient, then configures the WebView:
 * no mixed content, a layer type, and JavaScript and DOM storage enabled. It dispatches callbacks
 * through MediaUiUtils within the consent manager's scope and finally launches loadSettingsUrl.
 * Because the load is started last, the client and settings are in place before the URL is
 * requested.
 */
package de.bellarex.settings.ui.web

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.cast.ui.ConfigBlock
import app.config.ContextHolder
import app.media.ui.MediaUiUtils
import app.player.ViewCallback
import app.ui.binding2.WebViewBinding
import consent.callbacks.UsercentricsHelper
import kotlinx.coroutines.launch
import settings.web.BearerTokenInterceptor
import settings.web.SettingsWebBindingInflater
import settings.web.SettingsWebViewClient
import settings.web.WebBaseFragment
import settings.web.WebSettingsFragmentArgs
import settings.web.loadSettingsUrl
import settings.web.observeLoadingWhileResumed
import settings.web.WebSettingsViewModel

class WebSettingsFragment : WebBaseFragment<WebViewBinding>() {
    lateinit var consentManager: UsercentricsHelper
    /**
     * Resolved lazily from the fragment's arguments; screenName reads args.page, so it needs those
     * arguments to be present.
     */
    private val args: WebSettingsFragmentArgs by navArgs<WebSettingsFragmentArgs>()
    val viewModel: WebSettingsViewModel by viewModels<WebSettingsViewModel>()
    /** Kept as the Lazy itself: loadSettingsUrl asks for it only for pages that need the bearer token. */
    val webViewModel = viewModels<BearerTokenInterceptor>()
    lateinit var preferences: ContextHolder

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> WebViewBinding
        get() = SettingsWebBindingInflater

    override val screenName: String
        get() = args.page.screenName

    override fun onViewCreated(
        view: android.view.View,
        savedInstanceState: android.os.Bundle?
    ) {
        attachToView(fragment = this, root = binding.root)
        viewLifecycleOwner.lifecycleScope.launch { observeLoadingWhileResumed() }
        var webView: android.webkit.WebView = binding.webView
        webView.setWebViewClient(SettingsWebViewClient)
        // Subresources loaded over plain HTTP are never allowed on this page.
        webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW)
        webView.setLayerType(2, null)
        // This is the same settings object configured above; JavaScript and DOM storage are
        // enabled only after the client is installed.
        var settings: android.webkit.WebSettings = webView.getSettings()
        settings.setJavaScriptEnabled(true)
        settings.setDomStorageEnabled(true)
        // Reading the lateinit property fails fast when the consent manager was not injected.
        with(consentManager) {
            var viewCallback: ViewCallback = ViewCallback(webView, 5)
            MediaUiUtils.dispatchWhenReady({ ViewCallback(viewCallback, 16)(it) }, { ConfigBlock(16)(it) })
        }
        // This runs in the fragment's lifecycleScope, unlike observeLoadingWhileResumed, which
        // runs in the view's scope, so the load survives destruction of the view alone.
        this.lifecycleScope.launch { loadSettingsUrl(webView) }
    }
}
