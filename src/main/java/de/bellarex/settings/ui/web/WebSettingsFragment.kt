package de.bellarex.settings.ui.web

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.cast.ui.ConfigBlock
import app.context.ContextHolder
import app.media.ui.MediaUiUtils
import app.player.ViewCallback
import app.render.ItemContentRenderer
import app.ui.binding2.WebViewBinding
import consent.callbacks.UsercentricsHelper
import kotlinx.coroutines.launch
import settings.web.SettingsWebBindingInflater
import settings.web.SettingsWebViewClient
import settings.web.WebBaseFragment
import settings.web.WebSettingsFragmentArgs
import settings.web.WebSettingsLifecycleCoroutine
import settings.web.WebSettingsUrlLoader
import settings.web.WebSettingsViewModel

class WebSettingsFragment : WebBaseFragment<WebViewBinding>() {
    lateinit var consentManager: UsercentricsHelper
    private val args: WebSettingsFragmentArgs by navArgs<WebSettingsFragmentArgs>()
    val viewModel: WebSettingsViewModel by viewModels<WebSettingsViewModel>()
    lateinit var preferences: ContextHolder

    override fun getBindingInflater(): ItemContentRenderer {
        return SettingsWebBindingInflater.INSTANCE
    }

    override fun getScreenName(): String {
        // The screen name comes from the navigation argument, so each web page reports its own
        // name.
        return args.page.screenName
    }

    override fun onViewCreated(
        view: android.view.View,
        savedInstanceState: android.os.Bundle?
    ) {
        attachToView(fragment = this, root = binding.root)
        viewLifecycleOwner.lifecycleScope.launch(WebSettingsLifecycleCoroutine(this))
        var webView: android.webkit.WebView = binding.webView
        webView.setWebViewClient(SettingsWebViewClient.INSTANCE)
        // 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW.
        webView.getSettings().setMixedContentMode(0)
        // 2 is View.LAYER_TYPE_HARDWARE.
        webView.setLayerType(2, null)
        var settings: android.webkit.WebSettings = webView.getSettings()
        // Pages shown here need JavaScript and DOM storage enabled before the URL loader starts.
        settings.setJavaScriptEnabled(true)
        settings.setDomStorageEnabled(true)
        // Reading the lateinit property fails fast when the consent manager was not injected.
        with(consentManager) {
            var viewCallback: ViewCallback = ViewCallback(webView, 5)
            MediaUiUtils.dispatchWhenReady(ViewCallback(viewCallback, 16), ConfigBlock(16))
        }
        // Runs last, so the first page load already uses the client and settings configured above.
        this.lifecycleScope.launch(WebSettingsUrlLoader(this, webView))
    }
}
